/*
 * Pairs a device name with its listener so both travel as one Message object to the check case.
 */
package com.meizu.lifekit.devices.fenvatia;

class DeviceCheckRequest {
    final FenvatiaManager manager;

    ScanToggleListener callback;
    String deviceName;

    public DeviceCheckRequest(FenvatiaManager fenvatiaManager, String name, ScanToggleListener listener){
        manager = fenvatiaManager;
        deviceName = name;
        callback = listener;
    }
}
