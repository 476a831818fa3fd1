/*
 * Turns FridgeData into a JSON string holding mac, name, refriLevel, freezingLevel, smartMode,
 * childLock and ready; null or any other type returns "{}".
 */
package com.meizu.lifekit.utils.network.serializer;

import com.meizu.lifekit.entity.haier.FridgeData;

import org.json.JSONException;
import org.json.JSONObject;

public class FridgeSerializer implements Serializer {
    @Override
    public String serialize(Object object) {

        JSONObject jObj = new JSONObject();
        if (null != object && object instanceof FridgeData) {
            try {
                FridgeData deviceInfo = (FridgeData) object;
                jObj.put("mac", deviceInfo.getMac());
                jObj.put("name", deviceInfo.getName());
                jObj.put("refriLevel", deviceInfo.getRefriLevel());
                jObj.put("freezingLevel",  deviceInfo.getFreezingLevel());
                jObj.put("smartMode", deviceInfo.getSmartMode());
                jObj.put("childLock", deviceInfo.isChildLock());
                jObj.put("ready", deviceInfo.isReady());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // If a put throws a JSONException, filling stops at that key, the later keys are skipped,
        // and the partly built object is still returned as text.
        return jObj.toString();

    }
}
