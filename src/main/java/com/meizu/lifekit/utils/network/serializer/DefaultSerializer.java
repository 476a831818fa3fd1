/*
 * Turns any device record into JSON with Gson, field by field; null gives "{}".
 */
package com.meizu.lifekit.utils.network.serializer;

import com.meizu.lifekit.utils.device2.JsonUtils;

public class DefaultSerializer implements Serializer {
    @Override
    public String serialize(Object object) {
        return object == null ? "{}" : JsonUtils.gson.toJson(object);
    }
}
