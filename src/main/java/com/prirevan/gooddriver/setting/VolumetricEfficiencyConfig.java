/*
 * Holds six tuning factors with fixed defaults and reads them only from the JSON given to the
 * constructor, since there are no setters. toJson writes back just the fields that differ from
 * their defaults, under the same short keys, and returns null when nothing differs. A round trip
 * through toJson and the constructor therefore gives the same values. It is Serializable so the
 * whole object can be passed or stored as it is.
 */
package com.prirevan.gooddriver.setting;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 容积效率[VE]的默认可调对象
 */
public final class VolumetricEfficiencyConfig implements Serializable {

    /**
     * The defaults here are the very values toJson compares against. If one changes here, the
     * matching check in toJson must change too, or defaults will be written out or real values
     * dropped.
     */
    private float volumetricEfficiency = 0.75f; // 体积效率
    private float veRatio = 0f;
    private float vePctLow = 50f;
    private float fuelFactor = 1f;
    private float mixtureCoeff = 1f;
    private float coolantCoeff = 1f;

    /**
     * A null or unparsable string leaves every field at its default. Otherwise each key is read on
     * its own, and a missing key keeps only that one default.
     */
    public VolumetricEfficiencyConfig(String jo) {
        if (jo == null)
            return;
        JSONObject o = null;
        try {
            o = new JSONObject(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (o == null)
            return;
        // getDouble gives a double that is narrowed to float. The float is what toJson later
        // compares against its defaults.
        try {
            volumetricEfficiency = (float) o.getDouble("VE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            veRatio = (float) o.getDouble("VE_R");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            vePctLow = (float) o.getDouble("VE_PCT_L");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            fuelFactor = (float) o.getDouble("F_C");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            mixtureCoeff = (float) o.getDouble("M_C");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            coolantCoeff = (float) o.getDouble("C_C");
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
        // Output is built only when at least one field differs from its default. Example: veRatio
        // 0.2 with the rest at default gives {"VE_R":0.2}, while all defaults give null.
        if (volumetricEfficiency != 0.75f || veRatio != 0f || vePctLow != 50f || fuelFactor != 1 || mixtureCoeff != 1 || coolantCoeff != 1) {
            JSONObject o = new JSONObject();
            if (volumetricEfficiency != 0.75) {
                try {
                    o.put("VE", volumetricEfficiency);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (veRatio != 0f) {
                try {
                    o.put("VE_R", veRatio);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (vePctLow != 50.f) {
                try {
                    o.put("VE_PCT_L", vePctLow);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (fuelFactor != 1.0) {
                try {
                    o.put("F_C", fuelFactor);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (mixtureCoeff != 1) {
                try {
                    o.put("M_C", mixtureCoeff);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (coolantCoeff != 1) {
                try {
                    o.put("C_C", coolantCoeff);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return o.toString();
        }
        return null;
    }

    public final float getCoolantCoeff() {
        return coolantCoeff;
    }

    public final float getVolumetricEfficiency() {
        return volumetricEfficiency;
    }

    public final float getVeRatio() {
        return veRatio;
    }

    public final float getVePctLow() {
        return vePctLow;
    }

    public final float getFuelFactor() {
        return fuelFactor;
    }

    public final float getMixtureCoeff() {
        return mixtureCoeff;
    }

}
