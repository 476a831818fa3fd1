/*
 * Exposes one shared Gson instance, created when the class loads.
 */
package com.meizu.lifekit.utils.device2;

import com.google.gson.Gson;

public class JsonUtils {
    public static final Gson gson = new Gson();
}
