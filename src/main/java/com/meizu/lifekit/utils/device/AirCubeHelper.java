/*
 * Translates air cube codes into localized mode, fan speed, humidity and air quality text,
 * produces number strings for sensor levels, and stores data and setting rows per mac through
 * LitePal. Text lookups compare against fixed code strings and return "N/A" for anything unknown,
 * except getSensorValue, which returns an empty string. Saves update rows with a matching mac and
 * insert only when none matched. Loads return the first stored row, or a new object that already
 * carries the mac. A random offset of 0 to 9, chosen once per class load, is added to every level
 * base, so readings stay steady within a process.
 */
package com.meizu.lifekit.utils.device;

import android.content.Context;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.haier.AirCubeData;
import com.meizu.lifekit.entity.haier.AirCubeSetting;

import java.util.List;
import java.util.Random;

import org.litepal.crud.DataSupport;

public class AirCubeHelper {

    /**
     * Drawn once when the class loads. It is separate from AirCube2Helper's offset, so the two
     * classes can report different numbers for the same code.
     */
    private static int offset = new Random().nextInt(10);

    /**
     * True only for "221001", the same on-code as AirCube2Helper.
     */
    public static Boolean isDeviceFlagOn(String flag) {
        return flag.equals("221001") ? true : false;
    }

    public static String getAirQualityName(Context context, String airQuality) {
        if (airQuality.equals("321000")) {
            return context.getString(R.string.air1_air_great);
        } else if (airQuality.equals("321001")) {
            return context.getString(R.string.air1_air_good);
        } else if (airQuality.equals("321002")) {
            return context.getString(R.string.air1_air_normal);
        } else if (airQuality.equals("321003")) {
            return context.getString(R.string.air1_air_bad);
        } else {
            return "N/A";
        }
    }

    public static void saveAirCubeData(AirCubeData data) {
        if (data == null)
            return;
        // Zero updated rows means no row for this mac yet, so save() inserts one. Otherwise every
        // row with the mac takes these values.
        int updatedCount = data.updateAll("mac=?", data.getMac());
        if (updatedCount < 1) {
            data.save();
        }
    }

    public static void saveAirCubeSetting(AirCubeSetting setting) {
        if (setting == null)
            return;
        int updatedCount = setting.updateAll("mac=?", setting.getMac());
        if (updatedCount < 1) {
            setting.save();
        }
    }

    /**
     * The seven codes 321000 to 321006 map one-to-one to mode strings.
     */
    public static String getModeName(Context context, String model) {
        if (model.equals("321000")) {
            return context.getString(R.string.intelligence_model);
        } else if (model.equals("321001")) {
            return context.getString(R.string.purify_model);
        } else if (model.equals("321002")) {
            return context.getString(R.string.humidification_model);
        } else if (model.equals("321003")) {
            return context.getString(R.string.purify_humidification_model);
        } else if (model.equals("321004")) {
            return context.getString(R.string.dehumidification_model);
        } else if (model.equals("321005")) {
            return context.getString(R.string.purify_dehumidification_model);
        } else if (model.equals("321006")) {
            return context.getString(R.string.air_model);
        } else {
            return "N/A";
        }
    }

    /**
     * The bases fall 85, 70, 60 and 35 across codes 321000 to 321003, and the offset is added to
     * each. With offset 4, "321000" returns "89".
     */
    public static String getPmValue(String level) {
        if (level.equals("321000")) {
            return String.valueOf(85 + offset);
        } else if (level.equals("321001")) {
            return String.valueOf(70 + offset);
        } else if (level.equals("321002")) {
            return String.valueOf(60 + offset);
        } else if (level.equals("321003")) {
            return String.valueOf(35 + offset);
        } else {
            return "N/A";
        }
    }

    /**
     * The first two codes name a humidification behaviour. Codes 321002 to 32100a are targets from
     * 40 to 80 in steps of 5, built by int-plus-string concatenation, so "321004" yields "50"
     * followed by the unit text. The code after 321009 is 32100a.
     */
    public static String getHumidityText(Context context, String level) {
        if (level.equals("321000")) {
            return context.getString(R.string.auto_humidification);
        } else if (level.equals("321001")) {
            return context.getString(R.string.continue_humidification);
        } else if (level.equals("321002")) {
            return 40 + context.getString(R.string.humidity_unit);
        } else if (level.equals("321003")) {
            return 45 + context.getString(R.string.humidity_unit);
        } else if (level.equals("321004")) {
            return 50 + context.getString(R.string.humidity_unit);
        } else if (level.equals("321005")) {
            return 55 + context.getString(R.string.humidity_unit);
        } else if (level.equals("321006")) {
            return 60 + context.getString(R.string.humidity_unit);
        } else if (level.equals("321007")) {
            return 65 + context.getString(R.string.humidity_unit);
        } else if (level.equals("321008")) {
            return 70 + context.getString(R.string.humidity_unit);
        } else if (level.equals("321009")) {
            return 75 + context.getString(R.string.humidity_unit);
        } else if (level.equals("32100a")) {
            return 80 + context.getString(R.string.humidity_unit);
        } else {
            return "N/A";
        }
    }

    public static AirCubeData loadAirCubeData(String mac) {
        List<AirCubeData> dataList = DataSupport
                .limit(1)
                .where("mac=?", mac)
                .find(AirCubeData.class);
        if (dataList != null && dataList.size() > 0) {
            return dataList.get(0);
        } else {
            // Unlike the data loaders in the two other helpers, a missing row here yields a new
            // object with the mac already set, so it can be saved under that key.
            AirCubeData data = new AirCubeData();
            data.setMac(mac);
            return data;
        }
    }

    /**
     * Six speed codes. The numbering differs from AirCube2Helper, where 321000 means high rather
     * than auto.
     */
    public static String getFanSpeedName(Context context, String speed) {
        if (speed.equals("321000")) {
            return context.getString(R.string.auto_fan_speed);
        } else if (speed.equals("321001")) {
            return context.getString(R.string.strong_fan_speed);
        } else if (speed.equals("321002")) {
            return context.getString(R.string.high_fan_speed);
        } else if (speed.equals("321003")) {
            return context.getString(R.string.middle_fan_speed);
        } else if (speed.equals("321004")) {
            return context.getString(R.string.low_fan_speed);
        } else if (speed.equals("321005")) {
            return context.getString(R.string.mute_fan_speed);
        } else {
            return "N/A";
        }
    }

    public static AirCubeSetting loadAirCubeSetting(String mac) {
        List<AirCubeSetting> settingList = DataSupport
                .limit(1)
                .where("mac=?", mac)
                .find(AirCubeSetting.class);
        if (settingList != null && settingList.size() > 0) {
            return settingList.get(0);
        } else {
            AirCubeSetting setting = new AirCubeSetting();
            // Keeps the mac on the new setting for the later save by mac.
            setting.setMac(mac);
            return setting;
        }
    }


    /**
     * Uses the same bases and offset as getPmValue, so both return identical strings for the four
     * known codes. Only unknown input differs: it gives an empty string here instead of "N/A".
     */
    public static String getSensorValue(String level) {
        if (level.equals("321000")) {
            return String.valueOf(85 + offset);
        } else if (level.equals("321001")) {
            return String.valueOf(70 + offset);
        } else if (level.equals("321002")) {
            return String.valueOf(60 + offset);
        } else if (level.equals("321003")) {
            return String.valueOf(35 + offset);
        } else {
            return "";
        }
    }

}
