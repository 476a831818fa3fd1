/*
 * Maps air cube status codes to localized labels or to number strings, and stores data and setting
 * rows per mac through LitePal. Each lookup compares against fixed code strings and falls back to
 * "N/A". Saves update rows matching the mac and insert only when none matched. Loads return the
 * first stored row or a new object. The random offset used for readings is fixed once per class
 * load, so a given code yields the same number for the life of the process.
 */
package com.meizu.lifekit.utils.device;

import android.content.Context;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.haier.AirCube2Data;
import com.meizu.lifekit.entity.haier.AirCube2Setting;

import java.util.List;
import java.util.Random;

import org.litepal.crud.DataSupport;

public class AirCube2Helper {

    /**
     * Random.nextInt(10) gives 0 to 9. It is drawn once when the class loads and shared by every
     * getRandomizedValue call.
     */
    private static int offset = new Random().nextInt(10);

    /**
     * True only for "221001", and the flag must not be null.
     */
    public static Boolean isDeviceFlagOn(String flag) {
        return flag.equals("221001") ? true : false;
    }

    /**
     * Six codes collapse to four labels: 321000 and 321001 both give the great text, and 321004
     * and 321005 both give the bad text.
     */
    public static String getAirQualityName(Context context, String airQuality) {
        if (airQuality.equals("321000")) {
            return context.getString(R.string.air1_air_great);
        } else if (airQuality.equals("321001")) {
            return context.getString(R.string.air1_air_great);
        } else if (airQuality.equals("321002")) {
            return context.getString(R.string.air1_air_good);
        } else if (airQuality.equals("321003")) {
            return context.getString(R.string.air1_air_normal);
        } else if (airQuality.equals("321004")) {
            return context.getString(R.string.air1_air_bad);
        } else if (airQuality.equals("321005")) {
            return context.getString(R.string.air1_air_bad);
        } else {
            return "N/A";
        }
    }

    public static void saveAirCube2Data(AirCube2Data data) {
        if (data == null)
            return;
        // Rows are keyed by mac. updateAll returns how many rows matched, and only when none did
        // does save() insert a new row.
        int updatedCount = data.updateAll("mac=?", data.getMac());
        if (updatedCount < 1) {
            data.save();
        }
    }

    public static void saveAirCube2Setting(AirCube2Setting setting) {
        if (setting == null)
            return;
        int updatedCount = setting.updateAll("mac=?", setting.getMac());
        if (updatedCount < 1) {
            setting.save();
        }
    }

    public static AirCube2Data loadAirCube2Data(String deviceMac) {
        List<AirCube2Data> dataList = DataSupport.limit(1).where("mac=?", deviceMac).find(AirCube2Data.class);
        // With no stored row, the result is an empty AirCube2Data with no mac set, unlike
        // loadAirCube2Setting.
        if (dataList != null && dataList.size() > 0) {
            return dataList.get(0);
        } else return new AirCube2Data();
    }

    /**
     * Codes 321004, 321005 and 321007 have no entry and fall through to "N/A".
     */
    public static String getModeName(Context context, String model) {
        if (model.equals("321000")) {
            return context.getString(R.string.manual_model);
        } else if (model.equals("321001")) {
            return context.getString(R.string.intelligence_model);
        } else if (model.equals("321002")) {
            return context.getString(R.string.sleep);
        } else if (model.equals("321003")) {
            return context.getString(R.string.sterilize);
        } else if (model.equals("321006")) {
            return context.getString(R.string.fresh);
        } else if (model.equals("321008")) {
            return context.getString(R.string.purify_model);
        } else if (model.equals("321009")) {
            return context.getString(R.string.fast_purify_model);
        } else {
            return "N/A";
        }
    }

    /**
     * Builds a number string from a fixed base per code plus the shared offset. With offset 3,
     * "321002" gives 70 + 3, which is "73". The codes pair up on shared bases the same way
     * getAirQualityName pairs its labels.
     */
    public static String getRandomizedValue(String value) {
        if (value.equals("321000")) {
            return String.valueOf(85 + offset);
        } else if (value.equals("321001")) {
            return String.valueOf(85 + offset);
        } else if (value.equals("321002")) {
            return String.valueOf(70 + offset);
        } else if (value.equals("321003")) {
            return String.valueOf(60 + offset);
        } else if (value.equals("321004")) {
            return String.valueOf(35 + offset);
        } else if (value.equals("321005")) {
            return String.valueOf(35 + offset);
        } else {
            return "N/A";
        }
    }

    public static AirCube2Setting loadAirCube2Setting(String mac) {
        List<AirCube2Setting> settingList = DataSupport
                .limit(1)
                .where("mac=?", mac)
                .find(AirCube2Setting.class);
        if (settingList != null && settingList.size() > 0) {
            return settingList.get(0);
        } else {
            AirCube2Setting setting = new AirCube2Setting();
            // The mac is stored so a later saveAirCube2Setting updates or inserts under that key.
            setting.setMac(mac);
            return setting;
        }
    }

    /**
     * The same code values mean something different here than in getModeName and
     * getAirQualityName, so each field needs its own method.
     */
    public static String getFanSpeedName(Context context, String level) {
        if (level.equals("321000")) {
            return context.getString(R.string.high_fan_speed);
        } else if (level.equals("321001")) {
            return context.getString(R.string.middle_fan_speed);
        } else if (level.equals("321002")) {
            return context.getString(R.string.low_fan_speed);
        } else if (level.equals("321003")) {
            return context.getString(R.string.mute_fan_speed);
        } else if (level.equals("321004")) {
            return context.getString(R.string.auto_fan_speed);
        } else {
            return "N/A";
        }
    }

}
