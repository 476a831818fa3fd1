/*
 * Turns OvenData into a JSON string holding only mac, name and time; null or any other type
 * returns "{}".
 */
package com.meizu.lifekit.utils.network.serializer;

import com.meizu.lifekit.entity.haier.OvenData;

import org.json.JSONException;
import org.json.JSONObject;

public class OvenSerializer implements Serializer {
    @Override
    public String serialize(Object object) {

        JSONObject jObj = new JSONObject();
        if (null != object && object instanceof OvenData) {
            try {
                OvenData deviceInfo = (OvenData) object;
                jObj.put("mac", deviceInfo.getMac());
                jObj.put("name", deviceInfo.getName());
                jObj.put("time", deviceInfo.getTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A JSONException is printed, and the partly filled object is still returned.
        return jObj.toString();

    }
}
