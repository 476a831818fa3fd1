/*
 * device2.JsonUtils's shared converter under the names the callers use: the Gson
 * instance as "parser", and one JsonUtils as instance/INSTANCE/Converter with readable names.
 */
package com.meizu.lifekit.utils.common;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils extends com.meizu.lifekit.utils.device2.JsonUtils {

    public static final Gson parser = gson;
    public static final JsonUtils instance = new JsonUtils();
    public static final JsonUtils INSTANCE = instance;
    public static final JsonUtils Converter = instance;

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public String toJsonString(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
