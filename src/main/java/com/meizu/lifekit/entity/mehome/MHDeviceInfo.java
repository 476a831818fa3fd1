/*
 * Stores a device's SSID, display name, wifi type code and a linked Device object as a LitePal
 * model, since it extends DataSupport; the accessors only read and write the fields.
 */
package com.meizu.lifekit.entity.mehome;

import com.meizu.lifekit.entity.Device;

import org.litepal.crud.DataSupport;

public class MHDeviceInfo extends DataSupport {
    private String deviceSsid;
    private String deviceName;
    private Device device;
    private int wifiType;

    public Device getDevice() {
        return device;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSsid() {
        return deviceSsid;
    }

    public int getWifiType() {
        return wifiType;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSsid(String deviceSsid) {
        this.deviceSsid = deviceSsid;
    }

    public void setWifiType(int wifiType) {
        this.wifiType = wifiType;
    }
}
