/*
 * Stores bong-specific data as a LitePal model linked to the shared Device record through the
 * device field. No field has an initializer, so until a setter runs, the strings and the device
 * reference stay null and the ints stay 0.
 */
package com.meizu.lifekit.data.localData.bong;

import com.meizu.lifekit.data.localData.Device;

import org.litepal.crud.DataSupport;

/**
 * Smart bong 设备类
 */
public class BongDevice extends DataSupport {
    private Device device;
    private String bongId;
    private String bongType;
    private int bongLock;
    /**
     * Unlike Device.mac, the Bluetooth MAC is kept as an int, so its getter and setter pass it
     * through as a number.
     */
    private int bongBtMac;

    public int getBongBtMac() {
        return bongBtMac;
    }

    public String getBongId() {
        return bongId;
    }

    public int getBongLock() {
        return bongLock;
    }

    public String getBongType() {
        return bongType;
    }

    public Device getDevice() {
        return device;
    }

    public void setBongBtMac(int bongBtMac) {
        this.bongBtMac = bongBtMac;
    }

    public void setBongId(String bongId) {
        this.bongId = bongId;
    }

    public void setBongLock(int bongLock) {
        this.bongLock = bongLock;
    }

    public void setBongType(String bongType) {
        this.bongType = bongType;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
