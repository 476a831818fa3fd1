/*
 * Holds the power-system settings, loaded from JSON or left at their defaults by the no-argument
 * constructor, and written back by toJson with only the non-default keys. The integer settings are
 * 1-based selectors into fixed float tables: getMinLevel, getMaxLevel and getDescLevel map them to
 * table values and fall back to the first entry when a value is out of range. highTemp is clamped
 * to 55-65 inside getHighTemp, which also stores the clamped value. equals compares all six stored
 * settings.
 */
package com.prirevan.gooddriver.setting;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆动力系统对象
 */
public final class PowerConfig implements Serializable {
    /**
     * Fixed lookup tables shared by all instances. Only tempTableLow, tempTableHigh and
     * ratePresets are read by the getters here.
     */
    private static final float[] ratioTable = {1.8f, 1.9f, 2.0f, 2.1f, 2.2f, 2.3f, 2.4f};
    private static final float[] tempTableLow = {26f, 27.5f, 29f, 30.5f, 32f, 33.5f, 35f};
    private static final float[] altTable = {180f, 190f, 200f, 210f, 220f, 230f, 240f};
    private static final float[] ratioTable2 = {2.6f, 2.7f, 2.8f, 2.9f, 3.0f, 3.1f};
    private static final float[] tempTableHigh = {37.5f, 39f, 40.5f, 42f, 43.5f, 45f};
    private static final float[] speedTable = {260f, 270f, 280f, 290f, 300f, 310f};
    /**
     * These public arrays are in the same order as the selectors that index them. For example,
     * descMode 2 selects ratePresets[1].
     */
    public static final float[] dilutionPresets = { 0.3f,  0.4f,  0.5f};
    public static final float[] ratePresets = {    4.5f, 6.0f, 7.5f};
    public static final float[] speedPresets = {    30f,   40f,   50f};
    /**
     * Read from and written to JSON under P_UNIT. It defaults to 0.
     */
    private int unit = 0;
    // 取值1-7，对应tempTableLow的下标加1
    private int minValue = 1;
    // 取值1-6，对应tempTableHigh的下标加1
    private int maxValue = 6;
    // 读取时限制在55-65之间
    private int highTemp = 65;
    /**
     * Written to JSON only when true, so a false value never appears in the output.
     */
    private boolean balanced = false;
    // 取值1-3，对应ratePresets的下标加1
    private int descMode = 2;

    public PowerConfig() {
    }

    /**
     * Null or unparsable input keeps the defaults. Selector values are stored unchecked, and the
     * range checks happen only in the level getters.
     */
    public PowerConfig(String json) {
        if (json == null)
            return;
        JSONObject o = null;
        try {
            o = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (o == null)
            return;
        try {
            unit = o.getInt("P_UNIT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            minValue = o.getInt("P_MIN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            maxValue = o.getInt("P_MAX");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            descMode = o.getInt("P_DESC");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            balanced = o.getBoolean("P_BALANCE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            highTemp = o.getInt("T_HIGH");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static float defaultRatio() {
        return 4.4f;
    }

    /**
     * 将数据对象转换成JSON串
     *
     * @return JSON串，全部为默认值时返回null
     */
    public final String toJson() {
        // Example: minValue 3 with the rest at default gives {"P_MIN":3}. highTemp is compared
        // raw, so an out-of-range value is written as it is unless getHighTemp has already clamped
        // it.
        if (unit != 0 || minValue != 1 || maxValue != 6 || descMode != 2 || balanced || highTemp != 65) {
            JSONObject o = new JSONObject();
            if (unit != 0) {
                try {
                    o.put("P_UNIT", unit);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (minValue != 1) {
                try {
                    o.put("P_MIN", minValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (maxValue != 6) {
                try {
                    o.put("P_MAX", maxValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (descMode != 2) {
                try {
                    o.put("P_DESC", descMode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (balanced) {
                try {
                    o.put("P_BALANCE", balanced);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (highTemp != 65) {
                try {
                    o.put("T_HIGH", highTemp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return o.toString();
        }
        return null;
    }

    /**
     * 根据minValue取tempTableLow中的值，超出范围时取第一个
     */
    public final float getMinLevel() {
        // Example: minValue 3 gives tempTableLow[2] = 29. A value of 0 or 8 hits the default
        // branch and gives 26.
        float result=tempTableLow[0];
        switch (minValue) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                result = tempTableLow[minValue - 1];
                break;
            default:
                result = tempTableLow[0];
                break;
        }
        return result;
    }

    /**
     * Picks tempTableHigh[maxValue - 1] for selectors 1 to 6, and uses the first entry otherwise.
     * Example: the default 6 gives 45, and 9 gives 37.5.
     */
    public final float getMaxLevel() {
        float result=tempTableHigh[0];
        switch (maxValue) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                result = tempTableHigh[maxValue - 1];
                break;
            default:
                result = tempTableHigh[0];
                break;
        }
        return result;
    }

    /**
     * Picks ratePresets[descMode - 1] for selectors 1 to 3, and uses the first entry otherwise.
     * Example: the default 2 gives 6.0, and 0 gives 4.5.
     */
    public final float getDescLevel() {
        float result=ratePresets[0];
        switch (descMode) {
            case 1:
            case 2:
            case 3:
                result = ratePresets[descMode - 1];
                break;
            default:
                result = ratePresets[0];
                break;
        }
        return result;
    }

    /**
     * True only for another PowerConfig whose six settings all match. The other object's highTemp
     * is read through getHighTemp, which clamps and stores that object's value first.
     */
    @Override
    public final boolean equals(Object object) {
        if (object instanceof PowerConfig) {
            PowerConfig pc = (PowerConfig) object;
            if (pc.unit == unit && pc.minValue == minValue && pc.maxValue == maxValue && pc.descMode == descMode && pc.balanced == balanced && pc.getHighTemp() == getHighTemp()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h = unit;
        h = 31 * h + minValue;
        h = 31 * h + maxValue;
        h = 31 * h + descMode;
        h = 31 * h + (balanced ? 1 : 0);
        h = 31 * h + Math.min(65, Math.max(55, highTemp));
        return h;
    }

    /**
     * Clamps to the range 55 to 65 and writes the result back into the field. Example: a loaded 70
     * becomes 65 and stays 65, so a later toJson no longer writes T_HIGH.
     */
    public final int getHighTemp() {
        if (highTemp > 65) {
            highTemp = 65;
        } else if (highTemp < 55) {
            highTemp = 55;
        }
        return highTemp;
    }
}
