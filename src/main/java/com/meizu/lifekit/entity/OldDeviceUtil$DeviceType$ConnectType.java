/*
 * Defines connection-type codes as static int constants. Each non-zero code is a distinct power of
 * two, and an instance only keeps the DeviceType it was given.
 */
package com.meizu.lifekit.entity;

public class OldDeviceUtil$DeviceType$ConnectType {
    final OldDeviceUtil$DeviceType deviceType;
    public static final int BT_2_0 = 4;
    public static final int UNKNOWN = 0;
    public static final int BLE = 2;
    public static final int WIFI = 1;
    public static final int PHONE_SELF = 4096;

    public OldDeviceUtil$DeviceType$ConnectType(OldDeviceUtil$DeviceType deviceType) {
        this.deviceType = deviceType;
    }
}
