/*
 * Defines detail product-id codes as static int constants, and an instance only stores the
 * DeviceType it was built with. The codes fall into groups by their high byte, so value >> 8 names
 * the group: 256 and 257 give 1, 512 through 521 give 2, 768 through 773 give 3, 1536 through 1539
 * give 6, and so on up to 3329, which gives 13. Because the constants are static, callers can read
 * them without an instance.
 */
package com.meizu.lifekit.entity;

public class OldDeviceUtil$DeviceType$DetailProductId {
    final OldDeviceUtil$DeviceType deviceType;
    public static final int BONG_XX = 1539;
    public static final int BONG_X = 1538;
    public static final int BONG2 = 1537;
    public static final int BONG_UNKOWN = 1536;
    public static final int SPHYGMOMANOMETER_BLUETOOTH = 2561;
    public static final int SPHYGMOMANOMETER_NET = 2562;
    public static final int SP2 = 771;
    public static final int SP_MINI = 772;
    public static final int E_AIR = 773;
    public static final int ROUTER_MINI = 257;
    public static final int STEPER = 256;
    public static final int XLIGHT = 1280;
    public static final int AIR_CUBE = 515;
    public static final int AIR_CUBE2 = 516;
    public static final int XLIGHT_PLUS = 1281;
    public static final int BROADLINK_UNKNOW = 768;
    public static final int AIR_CONDITION = 514;
    public static final int AIR_BOX = 513;
    public static final int GOOD_DRIVER = 2304;
    public static final int HAIER_UNKNOW = 512;
    public static final int RYFIT = 1024;
    public static final int MAGIC_BOX = 1793;
    public static final int OVEN = 519;
    public static final int ME_HOME = 2305;
    public static final int HUNT_KEY_OUTLET = 2817;
    public static final int CLEANING_ROBOT = 2818;
    public static final int KANJIAWANG = 3073;
    public static final int WATER_HEATER = 521;
    public static final int PULSATOR_WASHING = 518;
    public static final int FRIDGE = 520;
    public static final int FENVATIA = 2048;
    public static final int MINI_PRO = 3329;
    /**
     * UNKNOWN is 0 and falls outside every group. Some groups also have a base code whose low byte
     * is 0 and whose name ends in UNKNOW or UNKOWN, such as 512, 768 and 1536.
     */
    public static final int UNKNOWN = 0;
    public static final int BARREL_WASHING = 517;

    public OldDeviceUtil$DeviceType$DetailProductId(OldDeviceUtil$DeviceType deviceType) {
        this.deviceType = deviceType;
    }
}
