/*
 * Holds static lookup tables for fridge, water heater and oven codes. It also has checks that
 * recognise a device by its uSDK type identifier, distance-based updates of stored position flags,
 * and archiving of a removed device. Each table is null until its init method fills it from the
 * context's string resources, so its getter returns null before init runs, and a repeat init
 * replaces the map. Name maps are keyed by device code and code maps by localized text, so each
 * pair translates in opposite directions.
 */
package com.meizu.lifekit.utils.device;

import android.content.Context;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.haier.HaierDevicePosition;

import java.util.HashMap;
import java.util.List;

public class DeviceHelper {

    private static HashMap<String, String> fridgeModeNames;
    private static HashMap<String, String> fridgeLevelNames;
    private static HashMap<String, String> fridgeModeCodes;
    private static HashMap<String, String> fridgeLevelCodes;
    private static HashMap<String, String> waterHeaterNames;
    private static HashMap<String, String> waterHeaterCodes;
    private static HashMap<String, String> ovenModeNames;

    /**
     * Splits a minute count into zero-padded hours and minutes: "125" gives 2 and 5, which print
     * as "02:05". Hours of 100 or more keep every digit, so "6000" becomes "100:00". A non-numeric
     * string throws NumberFormatException to the caller.
     */
    public static String formatMinutes(String minutes) {
        int hour = Integer.valueOf(minutes) / 60;
        int min = Integer.valueOf(minutes) % 60;
        String hourStr = hour < 10 ? "0" + hour : "" + hour;
        String minStr = min < 10 ? "0" + min : "" + min;
        return hourStr + ":" + minStr;
    }

    public static HashMap<String, String> getOvenModeNames() {
        return ovenModeNames;
    }

    /**
     * A distance below 500 sets closeFlag to true, and 500 or more resets it with setToDefault.
     * LitePal's updateAll skips fields left at their Java default, so assigning false would not be
     * written.
     */
    public static void updateCloseFlag(double distance, String deviceMac) {
        HaierDevicePosition position = new HaierDevicePosition();
        if (distance < 500.0) {
            position.setCloseFlag(true);
        } else {
            position.setToDefault("closeFlag");
        }
        position.updateAll("mac=?", deviceMac);
    }


    /**
     * Maps five oven mode codes to localized names. No reverse code map exists for the oven.
     */
    public static void initOvenModeNames(Context context) {
        ovenModeNames = new HashMap<>();
        ovenModeNames.put("30v0Me", context.getString(R.string.oven_model_barbecue_up));
        ovenModeNames.put("30v0Mg", context.getString(R.string.oven_model_barbecue_down));
        ovenModeNames.put("30v0Mf", context.getString(R.string.oven_model_barbecue_full));
        ovenModeNames.put("30v0Mb", context.getString(R.string.oven_model_fermentation));
        ovenModeNames.put("30v0Ma", context.getString(R.string.oven_model_thaw));
    }

    /**
     * devices must hold at least one element, and only the first is archived. A null or empty
     * nickname is replaced by defaultName before RemovedDevice.saveRemovedDevice stores the
     * record.
     */
    public static void archiveRemovedDevice(List<Device> devices, String defaultName) {
        Device device = devices.get(0);
        RemovedDevice removedDevice = new RemovedDevice();
        removedDevice.setDeviceMac(device.getMac());
        removedDevice.setDeviceType(device.getDetailProductId());
        removedDevice.setDeviceCategory(device.getProductType());
        String nickname = device.getNickname();
        if (nickname == null || nickname.equals("")) {
            removedDevice.setDeviceName(defaultName);
        } else {
            removedDevice.setDeviceName(nickname);
        }
        RemovedDevice.saveRemovedDevice(removedDevice);
    }

    /**
     * Exact, case-sensitive match against one type identifier string.
     */
    public static boolean isOvenDevice(uSDKDevice device) {
        return device.getTypeIdentifier().equals("101c120024000810140d00118003940000000000000000000000000000000000");
    }

    public static HashMap<String, String> getWaterHeaterNames() {
        return waterHeaterNames;
    }

    /**
     * Same pattern as updateCloseFlag, applied to the use field: below 500 sets it, otherwise
     * setToDefault makes updateAll write the default.
     */
    public static void updateUseFlag(double distance, String deviceMac) {
        HaierDevicePosition position = new HaierDevicePosition();
        if (distance < 500.0) {
            position.setUse(true);
        } else {
            position.setToDefault("use");
        }
        position.updateAll("mac=?", deviceMac);
    }


    public static void initWaterHeaterNames(Context context) {
        waterHeaterNames = new HashMap<>();
        waterHeaterNames.put("306003", context.getString(R.string.water_heater_bathtub_mode));
        waterHeaterNames.put("306002", context.getString(R.string.water_heater_shower_mode));
        waterHeaterNames.put("306001", context.getString(R.string.water_heater_life_water));
    }

    /**
     * A null device gives false. Otherwise the result is true when the identifier equals either of
     * two fixed strings, compared case-sensitively.
     */
    public static boolean isWaterHeaterDevice(uSDKDevice device) {

        return device != null && (device.getTypeIdentifier().equals("00000000000000008080000000041410") || device.getTypeIdentifier().equals("0000000000000000C040000000041410"));
    }

    public static HashMap<String, String> getWaterHeaterCodes() {
        return waterHeaterCodes;
    }

    /**
     * The inverse of initWaterHeaterNames, keyed by localized label, so a mode chosen by its
     * displayed text converts back to its code.
     */
    public static void initWaterHeaterCodes(Context context) {
        waterHeaterCodes = new HashMap<>();
        waterHeaterCodes.put(context.getString(R.string.water_heater_bathtub_mode), "306003");
        waterHeaterCodes.put(context.getString(R.string.water_heater_shower_mode), "306002");
        waterHeaterCodes.put(context.getString(R.string.water_heater_life_water), "306001");
    }

    /**
     * Returns false for null; otherwise checks for an exact match against one identifier.
     */
    public static boolean isSpecialDevice(uSDKDevice device) {
        return device != null && device.getTypeIdentifier().equals("111c120024000810330200118999990000000000000000000000000000000000");
    }

    public static HashMap<String, String> getFridgeModeNames() {
        return fridgeModeNames;
    }

    /**
     * The level labels run opposite to the codes: 3010U3 is level five and 3010U7 is level one,
     * while 301000 carries the off text.
     */
    public static void initFridgeModeNames(Context context) {
        fridgeModeNames = new HashMap<>();
        fridgeModeNames.put("301000", context.getString(R.string.fridge_mode_off));
        fridgeModeNames.put("3010U3", context.getString(R.string.fridge_mode_level_five));
        fridgeModeNames.put("3010U4", context.getString(R.string.fridge_mode_level_four));
        fridgeModeNames.put("3010U5", context.getString(R.string.fridge_mode_level_three));
        fridgeModeNames.put("3010U6", context.getString(R.string.fridge_mode_level_two));
        fridgeModeNames.put("3010U7", context.getString(R.string.fridge_mode_level_one));
    }

    public static HashMap<String, String> getFridgeLevelNames() {
        return fridgeLevelNames;
    }

    /**
     * The codes 3010Dm down to 3010Dg reuse the five level labels of the mode map, so a label
     * alone does not show which map it came from.
     */
    public static void initFridgeLevelNames(Context context) {
        fridgeLevelNames = new HashMap<>();
        fridgeLevelNames.put("3010Dm", context.getString(R.string.fridge_mode_level_five));
        fridgeLevelNames.put("3010Dk", context.getString(R.string.fridge_mode_level_four));
        fridgeLevelNames.put("3010Dj", context.getString(R.string.fridge_mode_level_three));
        fridgeLevelNames.put("3010Di", context.getString(R.string.fridge_mode_level_two));
        fridgeLevelNames.put("3010Dg", context.getString(R.string.fridge_mode_level_one));
    }

    public static HashMap<String, String> getFridgeModeCodes() {
        return fridgeModeCodes;
    }

    /**
     * Keys are localized strings. If two resources resolve to the same text, the later put
     * overwrites the earlier code.
     */
    public static void initFridgeModeCodes(Context context) {
        fridgeModeCodes = new HashMap<>();
        fridgeModeCodes.put(context.getString(R.string.fridge_mode_off), "301000");
        fridgeModeCodes.put(context.getString(R.string.fridge_mode_level_five), "3010U3");
        fridgeModeCodes.put(context.getString(R.string.fridge_mode_level_four), "3010U4");
        fridgeModeCodes.put(context.getString(R.string.fridge_mode_level_three), "3010U5");
        fridgeModeCodes.put(context.getString(R.string.fridge_mode_level_two), "3010U6");
        fridgeModeCodes.put(context.getString(R.string.fridge_mode_level_one), "3010U7");
    }

    public static HashMap<String, String> getFridgeLevelCodes() {
        return fridgeLevelCodes;
    }

    /**
     * The inverse of initFridgeLevelNames. It shares its level-label keys with fridgeModeCodes but
     * maps them to the 3010D codes instead.
     */
    public static void initFridgeLevelCodes(Context context) {
        fridgeLevelCodes = new HashMap<>();
        fridgeLevelCodes.put(context.getString(R.string.fridge_mode_level_five), "3010Dm");
        fridgeLevelCodes.put(context.getString(R.string.fridge_mode_level_four), "3010Dk");
        fridgeLevelCodes.put(context.getString(R.string.fridge_mode_level_three), "3010Dj");
        fridgeLevelCodes.put(context.getString(R.string.fridge_mode_level_two), "3010Di");
        fridgeLevelCodes.put(context.getString(R.string.fridge_mode_level_one), "3010Dg");
    }
}
