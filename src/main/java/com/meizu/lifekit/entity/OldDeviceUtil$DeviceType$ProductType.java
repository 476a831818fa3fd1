/*
 * Defines product-type codes as static int constants, and an instance only stores its DeviceType.
 * The HOME_ codes are 256 plus an offset, for example 257 = 256 + 1 and 266 = 256 + 10. BTN is the
 * only negative value.
 */
package com.meizu.lifekit.entity;

public class OldDeviceUtil$DeviceType$ProductType {
    final OldDeviceUtil$DeviceType deviceType;
    public static final int CAR_USE = 8192;
    public static final int BTN = -100;
    public static final int HOME_FUN = 264;
    public static final int HOME_LIGHTING = 266;
    public static final int HOME_COOKING = 258;
    public static final int HOME_USE = 256;
    public static final int HOME_HEALTH = 260;
    public static final int UNKNOWN = 0;
    public static final int HOME_AIR = 257;
    public static final int WEARABLE = 4096;

    public OldDeviceUtil$DeviceType$ProductType(OldDeviceUtil$DeviceType deviceType) {
        this.deviceType = deviceType;
    }
}
