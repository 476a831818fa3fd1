/*
 * Turns an Sp2CurrentPower reading into a JSON string holding the device mac and currentPower;
 * null or any other type returns "{}".
 */
package com.meizu.lifekit.utils.network.serializer;

import com.meizu.lifekit.entity.broadlink.sp.Sp2CurrentPower;

import org.json.JSONException;
import org.json.JSONObject;

public class Sp2PowerSerializer implements Serializer {
    @Override
    public String serialize(Object object) {
        JSONObject jObj = new JSONObject();
        if (null != object && object instanceof Sp2CurrentPower) {
            try {
                Sp2CurrentPower deviceInfo = (Sp2CurrentPower) object;
                jObj.put("mac", deviceInfo.getDeviceMac());
                jObj.put("currentPower",deviceInfo.getCurrentPower());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // On a JSONException, the keys added before the failure are still returned.
        return jObj.toString();
    }
}
