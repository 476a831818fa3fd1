/*
 * Defines zone codes as static int constants, and an instance only stores its DeviceType.
 */
package com.meizu.lifekit.entity;

public class OldDeviceUtil$DeviceType$ZoneType {
    final OldDeviceUtil$DeviceType deviceType;
    public static final int CAR = 4097;
    /**
     * Each RM_ code is ROME (3) plus one extra bit: 19 = 3 + 16, 35 = 3 + 32, 67 = 3 + 64 and 131
     * = 3 + 128. So value & 3 equals ROME for all four.
     */
    public static final int RM_COOKING = 35;
    public static final int RM_LIVING = 19;
    public static final int UNKNOWN = 0;
    /**
     * HOME and UNKNOWN are both 0, so a stored 0 cannot tell them apart. CAR is OUT_HOME + 1.
     */
    public static final int HOME = 0;
    public static final int RM_WASHROOM = 131;
    public static final int ROME = 3;
    public static final int RM_BEDROOM = 67;
    public static final int OUT_HOME = 4096;

    public OldDeviceUtil$DeviceType$ZoneType(OldDeviceUtil$DeviceType deviceType) {
        this.deviceType = deviceType;
    }
}
