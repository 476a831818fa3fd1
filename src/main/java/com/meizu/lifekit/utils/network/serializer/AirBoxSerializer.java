/*
 * Turns AirBoxData into a JSON string in which its temperature is written as indoorTemperature.
 * Null or any other type gives "{}".
 */
package com.meizu.lifekit.utils.network.serializer;

import com.meizu.lifekit.entity.haier.AirBoxData;

import org.json.JSONException;
import org.json.JSONObject;

public class AirBoxSerializer implements Serializer {
    @Override
    public String serialize(Object object) {
        JSONObject jObj = new JSONObject();
        if (null != object && object instanceof AirBoxData) {
            try {
                AirBoxData deviceInfo = (AirBoxData) object;
                jObj.put("airQuality", deviceInfo.getAirQuality());
                jObj.put("indoorTemperature", deviceInfo.getTemperature());
                // outdoorTemperature is always an empty string, so the key is present even though
                // nothing is read from AirBoxData for it.
                jObj.put("outdoorTemperature", "");
                jObj.put("humidity", deviceInfo.getHumidity());
                jObj.put("pm25", deviceInfo.getPm2_5());
                jObj.put("voc", deviceInfo.getVoc());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jObj.toString();
    }
}
