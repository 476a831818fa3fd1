/*
 * device2.JsonUtils's shared converter under the names the callers use: the obfuscated-Gson
 * instance as "parser", and one JsonUtils as instance/INSTANCE/Converter with readable names.
 */
package com.meizu.lifekit.utils.common;

import java.lang.reflect.Type;

public class JsonUtils extends com.meizu.lifekit.utils.device2.JsonUtils {

    public static final com.a.a.j parser = gson;
    public static final JsonUtils instance = new JsonUtils();
    public static final JsonUtils INSTANCE = instance;
    public static final JsonUtils Converter = instance;

    public String toJson(Object src) {
        return gson.b(src);
    }

    public String toJsonString(Object src) {
        return gson.b(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.a(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.a(json, typeOfT);
    }
}
