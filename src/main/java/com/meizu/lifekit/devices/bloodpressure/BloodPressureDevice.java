/*
 * Holds one found monitor for the picker list: its device info, its display name, and a selection
 * flag that DeviceItemClickListener writes and DeviceListAdapter reads.
 */
package com.meizu.lifekit.devices.bloodpressure;

import com.calrovia.ble.bean.LsDeviceInfo;

public final class BloodPressureDevice {
    private LsDeviceInfo deviceInfo;
    private String deviceName;
    /**
     * Starts false; the click listener clears every item's flag before it sets one, so after a
     * click exactly one device is marked.
     */
    private boolean selected = false;

    public void setDeviceInfo(LsDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public LsDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceName() {
        return deviceName;
    }


}
