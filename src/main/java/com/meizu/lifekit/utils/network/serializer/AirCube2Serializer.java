/*
 * Turns AirCube2Data into a JSON string holding airQuality, its temperature as indoorTemperature,
 * humidity, pm25, voc and powerOn; null or any other type returns "{}".
 */
package com.meizu.lifekit.utils.network.serializer;

import com.meizu.lifekit.entity.haier.AirCube2Data;

import org.json.JSONException;
import org.json.JSONObject;

public class AirCube2Serializer implements Serializer {
    @Override
    public String serialize(Object object) {
        JSONObject jObj = new JSONObject();
        if (null != object && object instanceof AirCube2Data) {
            try {
                AirCube2Data deviceInfo = (AirCube2Data) object;
                jObj.put("airQuality", deviceInfo.getAirQuality());
                jObj.put("indoorTemperature", deviceInfo.getTemperature());
                jObj.put("humidity", deviceInfo.getHumidity());
                jObj.put("pm25", deviceInfo.getPm25());
                // Unlike AirCubeSerializer, which always writes an empty voc, here voc is read
                // from the object.
                jObj.put("voc", deviceInfo.getVoc());
                jObj.put("powerOn", deviceInfo.getPowerOn());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jObj.toString();
    }
}
