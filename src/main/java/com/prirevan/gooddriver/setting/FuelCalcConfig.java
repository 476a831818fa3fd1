/*
 * Holds the integer switches for fuel-consumption calculation, loaded once from JSON in the
 * constructor and written back by toJson with only the non-default keys. noDataCount is filtered
 * on load. fastMode has no getter and is read only by isVssAllowed, which combines it with vssType
 * and a model name to decide a yes/no setting. Every JSON error is printed and ignored, so
 * construction never fails.
 */
package com.prirevan.gooddriver.setting;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆计算油耗的变量
 */
public final class FuelCalcConfig implements Serializable {
    private int fuelCalMode = 0;
    private int noDataCount = 3; // 只接受大于3的值
    private int fastMode = 0 ;  // 1 允许 -1 禁止 其它值自动识别
    private int vssType = 0 ;  // -1 时不允许
    private int timeOutMode = 0 ;

    /**
     * 将数据对象转换成JSON串
     *
     * @return JSON串，全部为默认值时返回null
     */
    public final String toJson() {
        // The defaults checked here (0, 3, 0, 0, 0) must stay in step with the field initializers.
        // Otherwise the null-when-default contract breaks.
        if (fuelCalMode != 0 || noDataCount != 3 || fastMode != 0 || vssType != 0 || timeOutMode != 0) {
            JSONObject o = new JSONObject();
            if (fuelCalMode != 0) {
                try {
                    o.put("fuelCalMode", fuelCalMode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (noDataCount != 3) {
                try {
                    o.put("noDataCount", noDataCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (fastMode != 0) {
                try {
                    o.put("fastMode", fastMode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (vssType != 0) {
                try {
                    o.put("vssType", vssType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (timeOutMode != 0) {
                try {
                    o.put("timeOutMode", timeOutMode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return o.toString();
        }
        return null;
    }

    /**
     * A null or unparsable string leaves all defaults. The keys use the same camel-case names that
     * toJson writes.
     */
    public FuelCalcConfig(String json) {
        if (json == null) return;
        JSONObject o = null;
        try {
            o = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (o == null) return;
        try {
            fuelCalMode = o.getInt("fuelCalMode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only values above 3 replace the current one. Example: a stored 2 or 3 is ignored and
        // noDataCount stays 3, while 5 is taken. toJson therefore never writes a value of 3 or
        // lower.
        try {
            int v = o.getInt("noDataCount");
            if (v > 3)
                noDataCount = v;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try{
            fastMode = o.getInt("fastMode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            vssType = o.getInt("vssType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            timeOutMode = o.getInt("timeOutMode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final int getTimeOutMode() {
        return timeOutMode;
    }

    public final int getFuelCalMode() {
        return fuelCalMode;
    }

    public final int getNoDataCount() {
        return noDataCount;
    }

    public final int getVssType() {
        return vssType;
    }
    /**
     * fastMode decides first: 1 forces true and -1 forces false. Any other value falls to the
     * automatic rules below.
     */
    public final boolean isVssAllowed(String mModel) {
        boolean multiAllowed = false;
        switch (this.fastMode) {
            case 1:
                multiAllowed = true;
                break;
            case -1:
                multiAllowed = false;
                break;
            // In automatic mode the result is false when vssType is -1 or when mModel exactly
            // equals one of the two listed names. A null model skips the name check. Example:
            // fastMode 0, vssType 0 and model "X" give true.
            default:
                if (this.vssType == -1) {
                    multiAllowed = false;
                } else if (mModel != null && (mModel.equals("W5") || mModel.equals("君越"))) {
                    multiAllowed = false;
                } else {
                    multiAllowed = true;
                }
                break;
        }
        return multiAllowed;
    }
}
