/*
 * Turns PulsatorWashingData into a JSON string holding mac, name, time, modeId, the seasonOn,
 * softOn, cleanOn and appointTimeOn flags, and appointTime; null or any other type returns "{}".
 */
package com.meizu.lifekit.utils.network.serializer;

import com.meizu.lifekit.entity.haier.PulsatorWashingData;

import org.json.JSONException;
import org.json.JSONObject;

public class PulsatorWashingSerializer implements Serializer {
    @Override
    public String serialize(Object object) {

        JSONObject jObj = new JSONObject();
        if (null != object && object instanceof PulsatorWashingData) {
            try {
                PulsatorWashingData deviceInfo = (PulsatorWashingData) object;
                jObj.put("mac", deviceInfo.getMac());
                jObj.put("name", deviceInfo.getName());
                jObj.put("time", deviceInfo.getTime());
                jObj.put("modeId", deviceInfo.getModeId());
                jObj.put("seasonOn", deviceInfo.isSeasonOn());
                jObj.put("softOn", deviceInfo.isSoftOn());
                jObj.put("cleanOn", deviceInfo.isCleanOn());
                jObj.put("appointTimeOn", deviceInfo.isAppointTimeOn());
                // appointTime is written whatever appointTimeOn holds, since no check links the
                // two keys.
                jObj.put("appointTime", deviceInfo.getAppointTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jObj.toString();

    }
}
