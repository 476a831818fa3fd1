/*
 * Exposes one shared com.a.a.j instance, created when the class loads.
 */
package com.meizu.lifekit.utils.device2;

public class JsonUtils {
    public static final com.a.a.j gson = new com.a.a.j();
}
