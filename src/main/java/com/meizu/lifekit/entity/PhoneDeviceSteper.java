/*
 * A LitePal entity that ties a Device to a MAC string and an IMEI string. Because it extends
 * DataSupport, its fields map to table columns and it is stored through the library's save and
 * query calls. It has no logic beyond the accessors and toString.
 */
package com.meizu.lifekit.entity;

import org.litepal.crud.DataSupport;

public class PhoneDeviceSteper extends DataSupport {
    public static final String TAG = "PhoneDevice";
    /**
     * The value is the deviceMac field name in lower case.
     */
    public static final String DEVICE_MAC = "devicemac";

    private Device device;
    private String deviceMac;
    private String imei;

    public Device getDevice() {
        return this.device;
    }

    public String getDeviceMac() {
        return this.deviceMac;
    }

    public String getImei() {
        return this.imei;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String toString() {
        return "PhoneStepDevice{device=" + this.device + ", deviceMac='" + this.deviceMac + '\'' + ", imei='" + this.imei + "}";
    }
}
