/*
 * Holds five float thresholds and moves them to and from a compact JSON string. -1 means unset.
 * toJson writes only the fields that differ from -1, and it returns null when all of them are
 * unset. loadJson overwrites each field whose key is present and leaves the others as they were.
 * Loading the output of toJson into a fresh instance therefore restores the same values. Every
 * JSON error is printed and then ignored, so no method here ever throws.
 */
package com.prirevan.gooddriver.setting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阈值调整对象
 */
public final class ThresholdConfig {

    /**
     * Each field starts at the -1 sentinel. A real value of -1 can't be stored apart from "unset",
     * because toJson drops it and loadJson of -1 gives the same state.
     */
    private float minPct = -1;
    private float minAppDelta = -1;
    private float minTp = -1;
    private float maxAppDelta = -1;
    private float maxTp = -1;

    /**
     * 将数据对象转换成JSON串
     *
     * @return JSON串，全部为默认值时返回null
     */
    public final String toJson() {
        // The outer check skips building a JSONObject at all when every field is still -1.
        // Example: only minTp set to 12 gives {"MIN_TP":12}, and all-default gives null.
        if (minPct != -1 || minAppDelta != -1 || minTp != -1 || maxAppDelta != -1 || maxTp != -1) {
            JSONObject obj = new JSONObject();
            if (minPct != -1) {
                try {
                    obj.put("MIN_PCT", minPct);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (minAppDelta != -1) {
                try {
                    obj.put("MIN_APP_D", minAppDelta);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (minTp != -1) {
                try {
                    obj.put("MIN_TP", minTp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (maxAppDelta != -1) {
                try {
                    obj.put("MAX_APP_D", maxAppDelta);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (maxTp != -1) {
                try {
                    obj.put("MAX_TP", maxTp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return obj.toString();
        }
        return null;
    }

    public final void setMinPct(float minPct) {
        this.minPct = minPct;
    }

    /**
     * JSON串转换数据对象
     *
     * @param json JSON串
     */
    public final void loadJson(String json) {
        // With a null input, or with text that fails to parse, the method leaves all current
        // values untouched rather than resetting them.
        if (json == null) return;
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null) return;
        // Each key gets its own try block, so a missing or non-numeric key keeps only that field's
        // current value while the other keys still load.
        try {
            minPct = (float) obj.getDouble("MIN_PCT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            minAppDelta = (float) obj.getDouble("MIN_APP_D");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            minTp = (float) obj.getDouble("MIN_TP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            maxAppDelta = (float) obj.getDouble("MAX_APP_D");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            maxTp = (float) obj.getDouble("MAX_TP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final float getMinPct() {
        return minPct;
    }

    public final void setMinAppDelta(float minAppDelta) {
        this.minAppDelta = minAppDelta;
    }

    public final float getMinAppDelta() {
        return minAppDelta;
    }

    public final void setMinTp(float minTp) {
        this.minTp = minTp;
    }

    public final float getMinTp() {
        return minTp;
    }

    public final void setMaxAppDelta(float maxAppDelta) {
        this.maxAppDelta = maxAppDelta;
    }

    public final float getMaxAppDelta() {
        return maxAppDelta;
    }

    public final void setMaxTp(float maxTp) {
        this.maxTp = maxTp;
    }

    public final float getMaxTp() {
        return maxTp;
    }

}
