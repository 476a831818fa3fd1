/*
 * Contract for turning any object into a string; the shown implementations produce JSON text.
 */
package com.meizu.lifekit.utils.network.serializer;

public interface Serializer {

    public String serialize(Object object);

}
