/*
 * The shared JSON converter under the name the entity classes use, with Gson's own member names.
 */
package com.meizu.lifekit.utils.json;

import com.google.gson.Gson;

public class JsonUtils extends com.meizu.lifekit.utils.device2.JsonUtils {

    public static final Gson parser = new Gson();
}
