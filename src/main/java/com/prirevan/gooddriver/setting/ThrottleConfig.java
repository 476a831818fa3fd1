/*
 * Holds three pedal and coolant adjustment values that are read once from JSON in the constructor
 * and can't be set later. appDelta and throttlePos use -1 to mean unset, and coolantTemp defaults
 * to 115. toJson emits only the values that differ from these defaults, under the same keys, or
 * null if none do.
 */
package com.prirevan.gooddriver.setting;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 踏板调整对象
 */
public final class ThrottleConfig implements Serializable {
    private float appDelta = -1;
    private float throttlePos = -1;
    private float coolantTemp = 115f;

    /**
     * With null or unparsable input all three defaults stay in place. Each key is read in its own
     * try block, so one missing key doesn't stop the others from loading.
     */
    public ThrottleConfig(String json) {
        if (json == null)
            return;
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null)
            return;
        try {
            appDelta = (float) obj.getDouble("APP_D");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            throttlePos = (float) obj.getDouble("TP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            coolantTemp = (float) obj.getDouble("ECT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将数据对象转换成JSON串
     *
     * @return JSON串，全部为默认值时返回null
     */
    public final String toJson() {
        // Example: a config with only TP set to 30 gives {"TP":30}. A config with ECT 115, the
        // default, leaves that key out.
        if (appDelta != -1 || throttlePos != -1 || coolantTemp != 115) {
            JSONObject obj = new JSONObject();
            if (appDelta != -1) {
                try {
                    obj.put("APP_D", appDelta);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (throttlePos != -1) {
                try {
                    obj.put("TP", throttlePos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (coolantTemp != 115) {
                try {
                    obj.put("ECT", coolantTemp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return obj.toString();
        }
        return null;
    }

    public final float getAppDelta() {
        return appDelta;
    }

    public final float getThrottlePos() {
        return throttlePos;
    }

    public final float getCoolantTemp() {
        return coolantTemp;
    }
}
