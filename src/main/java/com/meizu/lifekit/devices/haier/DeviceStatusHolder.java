/*
 * Pairs a device id with its SDK status constant; both values are set only in the constructor and
 * read through the getters.
 */
package com.meizu.lifekit.devices.haier;

import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

class DeviceStatusHolder {
    private String deviceId;
    private uSDKDeviceStatusConst status;

    DeviceStatusHolder(String deviceId, uSDKDeviceStatusConst status) {
        this.deviceId = deviceId;
        this.status = status;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public uSDKDeviceStatusConst getStatus() {
        return status;
    }

}
