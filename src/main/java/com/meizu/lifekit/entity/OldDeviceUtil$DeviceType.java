/*
 * Holds the OldDeviceUtil passed in at construction in a final field, and has no other state.
 */
package com.meizu.lifekit.entity;

public class OldDeviceUtil$DeviceType {
    final OldDeviceUtil util;

    public OldDeviceUtil$DeviceType(OldDeviceUtil util) {
        this.util = util;
    }
}
