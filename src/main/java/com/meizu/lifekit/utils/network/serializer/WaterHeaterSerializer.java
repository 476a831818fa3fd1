/*
 * Turns WaterHeaterData into a JSON string holding mac, name and currentTemp; null or any other
 * type returns "{}".
 */
package com.meizu.lifekit.utils.network.serializer;

import com.meizu.lifekit.entity.haier.WaterHeaterData;

import org.json.JSONException;
import org.json.JSONObject;

public class WaterHeaterSerializer implements Serializer {
    @Override
    public String serialize(Object object) {

        // The object starts empty, so an input that fails the type check still serializes to a
        // valid empty JSON object.
        JSONObject jObj = new JSONObject();
        if (null != object && object instanceof WaterHeaterData) {
            try {
                WaterHeaterData deviceInfo = (WaterHeaterData) object;
                jObj.put("mac", deviceInfo.getMac());
                jObj.put("name", deviceInfo.getName());
                jObj.put("currentTemp", deviceInfo.getCurrentTemp());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jObj.toString();

    }
}
