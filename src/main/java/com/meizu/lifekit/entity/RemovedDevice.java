package com.meizu.lifekit.entity;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * A device the user removed from home (kept so discovery does not offer it again and it can be restored).
 */
public class RemovedDevice extends DataSupport {

    private String deviceMac;
    private int deviceType;
    private int deviceCategory;
    private String deviceName;

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(int deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /** Stores the record, replacing an earlier one for the same MAC. */
    public static void saveRemovedDevice(RemovedDevice device) {
        DataSupport.deleteAll(RemovedDevice.class, "devicemac=?", device.getDeviceMac());
        device.save();
    }

    public static List<RemovedDevice> queryRemovedDevices(int deviceType) {
        return DataSupport.where("devicetype=?", String.valueOf(deviceType)).find(RemovedDevice.class);
    }
}
