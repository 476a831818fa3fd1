package com.meizu.lifekit.connection.device;

/**
 * Callback base with an empty onDeviceAdded; subclasses override it to react.
 */
public class DeviceListener {
    public void onDeviceAdded(Device2 device) {
    }
}
