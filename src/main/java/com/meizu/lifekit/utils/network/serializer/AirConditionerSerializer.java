/*
 * Turns AirConditionerData into a JSON string holding indoor and outdoor temperature and powerOn;
 * null or any other type returns "{}".
 */
package com.meizu.lifekit.utils.network.serializer;

import com.meizu.lifekit.entity.haier.AirConditionerData;

import org.json.JSONException;
import org.json.JSONObject;

public class AirConditionerSerializer implements Serializer {
    @Override
    public String serialize(Object object) {
        JSONObject jObj = new JSONObject();
        if (null != object && object instanceof AirConditionerData) {
            try {
                AirConditionerData deviceInfo = (AirConditionerData) object;
                jObj.put("indoorTemperature", deviceInfo.getIndoorTemperature());
                jObj.put("outdoorTemperature", deviceInfo.getOutdoorTemperature());
                jObj.put("powerOn", deviceInfo.getPowerOn());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A JSONException is only printed, so callers may get a partial object rather than an
        // error.
        return jObj.toString();
    }
}
