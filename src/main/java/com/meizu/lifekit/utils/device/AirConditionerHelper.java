/*
 * Turns air conditioner status codes into display strings and keeps one stored data row and one
 * setting row per device mac through LitePal. Lookups compare the code string against fixed
 * constants and fall back to "N/A". Saves update by mac and insert only when no row matched. Loads
 * return the first stored row or a new object.
 */
package com.meizu.lifekit.utils.device;

import android.content.Context;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.haier.AirConditionerData;
import com.meizu.lifekit.entity.haier.AirConditionerSetting;

import java.util.List;

import org.litepal.crud.DataSupport;

public class AirConditionerHelper {

    /**
     * True only for the exact string "202002". The flag must not be null, since equals is called
     * on it.
     */
    public static Boolean isDeviceFlagOn(String flag) {
        return flag.equals("202002") ? true : false;
    }

    /**
     * Known mode codes resolve to localized string resources. An unknown code returns the literal
     * "N/A", which is not translated.
     */
    public static String getModelName(Context context, String model) {
        if (model.equals("302000")) {
            return context.getString(R.string.air_conditioning_model_intelligence);
        } else if (model.equals("302001")) {
            return context.getString(R.string.air_conditioning_model_refrigeration);
        } else if (model.equals("302002")) {
            return context.getString(R.string.air_conditioning_model_dehumidification);
        } else if (model.equals("302004")) {
            return context.getString(R.string.air_conditioning_model_heating);
        } else if (model.equals("302006")) {
            return context.getString(R.string.air_conditioning_model_wind);
        } else {
            return "N/A";
        }
    }

    public static void saveAirConditionerData(AirConditionerData data) {
        if (data == null)
            return;
        // updateAll copies this object's values onto every row with the same mac and returns how
        // many rows changed. In LitePal, fields still at their Java default are not written by it.
        int updatedCount = data.updateAll("mac=?", data.getMac());
        // Zero means no row exists for this mac yet, so save() inserts one.
        if (updatedCount < 1) {
            data.save();
        }
    }

    public static void saveAirConditionerSetting(AirConditionerSetting setting) {
        if (setting == null)
            return;
        int updatedCount = setting.updateAll("mac=?", setting.getMac());
        if (updatedCount < 1) {
            setting.save();
        }
    }

    public static AirConditionerData loadAirConditionerData(String deviceMac) {
        List<AirConditionerData> dataList = DataSupport.limit(1).where("mac=?", deviceMac).find(AirConditionerData.class);
        // When nothing is stored, the caller gets a blank AirConditionerData whose mac is not
        // filled in.
        if (dataList != null && dataList.size() > 0) {
            return dataList.get(0);
        } else return new AirConditionerData();
    }

    public static String getFanSpeedName(Context context, String fanSpeed) {
        if (fanSpeed.equals("302005")) {
            return context.getString(R.string.auto_fan_speed);
        } else if (fanSpeed.equals("302001")) {
            return context.getString(R.string.high_fan_speed);
        } else if (fanSpeed.equals("302002")) {
            return context.getString(R.string.middle_fan_speed);
        } else if (fanSpeed.equals("302003")) {
            return context.getString(R.string.low_fan_speed);
        } else {
            return "N/A";
        }
    }

    public static AirConditionerSetting loadAirConditionerSetting(String mac) {
        List<AirConditionerSetting> settingList = DataSupport
                .limit(1)
                .where("mac=?", mac)
                .find(AirConditionerSetting.class);
        if (settingList != null && settingList.size() > 0) {
            return settingList.get(0);
        } else {
            // The mac is set so that a later saveAirConditionerSetting keys the row on it.
            AirConditionerSetting setting = new AirConditionerSetting();
            setting.setMac(mac);
            return setting;
        }
    }
}
