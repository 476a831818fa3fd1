/*
 * Turns AirCubeData into a JSON string with the same keys as the AirCube2 form; null or any other
 * type returns "{}".
 */
package com.meizu.lifekit.utils.network.serializer;

import com.meizu.lifekit.entity.haier.AirCubeData;

import org.json.JSONException;
import org.json.JSONObject;

public class AirCubeSerializer implements Serializer {
    @Override
    public String serialize(Object object) {
        JSONObject jObj = new JSONObject();
        if (null != object && object instanceof AirCubeData) {
            try {
                AirCubeData deviceInfo = (AirCubeData) object;
                jObj.put("airQuality", deviceInfo.getAirQuality());
                jObj.put("indoorTemperature", deviceInfo.getTemperature());
                jObj.put("humidity", deviceInfo.getHumidity());
                jObj.put("pm25", deviceInfo.getPm2_5());
                // voc is always written as an empty string and is never read from AirCubeData, so
                // the key exists for every input of this type.
                jObj.put("voc", "");
                jObj.put("powerOn", deviceInfo.getPowerOn());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jObj.toString();
    }
}
