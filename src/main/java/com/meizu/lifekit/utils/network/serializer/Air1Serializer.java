/*
 * Turns an Air1Info into a JSON string holding mac, name, lock and the temperature, humidity,
 * airquality, noise and illumination readings. Null or any other type gives "{}".
 */
package com.meizu.lifekit.utils.network.serializer;

import com.meizu.lifekit.entity.broadlink.air1.Air1Info;

import org.json.JSONException;
import org.json.JSONObject;

public class Air1Serializer implements Serializer {
    @Override
    public String serialize(Object object) {
        JSONObject jObj = new JSONObject();
        if (null != object && object instanceof Air1Info) {
            try {
                Air1Info deviceInfo = (Air1Info) object;
                jObj.put("mac", deviceInfo.getDeviceMac());
                jObj.put("name", deviceInfo.getName());
                jObj.put("lock", deviceInfo.getLock());
                jObj.put("temperature", deviceInfo.getTemperature());
                jObj.put("humidity", deviceInfo.getHumidity());
                jObj.put("airquality", deviceInfo.getAirQuality());
                jObj.put("noise", deviceInfo.getNoise());
                jObj.put("illumination", deviceInfo.getIllumination());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // org.json drops a key whose value is null, so a getter that returns null leaves its key
        // out; after a put fails, the keys already added are still returned.
        return jObj.toString();
    }
}
