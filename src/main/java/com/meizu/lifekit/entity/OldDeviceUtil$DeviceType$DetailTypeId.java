/*
 * Defines detail type codes as static int constants, and an instance only stores the DeviceType it
 * was built with. Codes 1 to 22 each stand alone, and 0 is TYPE_UNKNOWN.
 */
package com.meizu.lifekit.entity;

public class OldDeviceUtil$DeviceType$DetailTypeId {
    final OldDeviceUtil$DeviceType deviceType;
    public static final int TYPE_TV_BOX = 21;
    public static final int TYPE_CURTAIN = 14;
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_AIR_CONDITIION = 1;
    public static final int TYPE_AIR_CLEANER = 3;
    public static final int TYPE_PHONE_SELF = 12288;
    public static final int TYPE_PHONE_STEPER = 12289;
    public static final int TYPE_ELECTRIC_OVEN = 4;
    public static final int TYPE_WATER_DEISPENSER = 8;
    public static final int TYPE_WATER_BOTTLE = 7;
    public static final int TYPE_WASHING = 11;
    public static final int TYPE_REFRIGERATOR = 9;
    /**
     * The larger codes group by value >> 12: 4096, 4097 and 4098 give 1, 8192 and 8193 give 2, and
     * 12288 and 12289 give 3. TYPE_WEARABLE (4096) and TYPE_CAR_USE (8192) hold the same numbers
     * as ProductType's WEARABLE and CAR_USE.
     */
    public static final int TYPE_WEARABLE = 4096;
    public static final int TYPE_WATER_HEATER = 10;
    public static final int TYPE_LIGHTS = 12;
    public static final int TYPE_CAR_DETECTOR = 8193;
    public static final int TYPE_FAN = 13;
    public static final int TYPE_LOCK = 15;
    public static final int TYPE_MICRO_WAVE_OVEN = 6;
    public static final int TYPE_ROUTER = 22;
    public static final int TYPE_RICE_COOKER = 5;
    public static final int TYPE_AIR_DETECTOR = 2;
    public static final int TYPE_CAR_USE = 8192;
    public static final int TYPE_SPHYGMOMANOMETER = 18;
    public static final int TYPE_BALANCE = 20;
    public static final int TYPE_GLUCOMETER = 19;
    public static final int TYPE_CLEANING_ROBOT = 16;
    public static final int TYPE_SOCKET = 17;
    public static final int TYPE_WATCH = 4098;
    public static final int TYPE_BRACELET = 4097;

    public OldDeviceUtil$DeviceType$DetailTypeId(OldDeviceUtil$DeviceType deviceType) {
        this.deviceType = deviceType;
    }
}
