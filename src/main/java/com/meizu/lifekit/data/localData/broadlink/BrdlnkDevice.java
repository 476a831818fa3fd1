/*
 * Stores Broadlink-specific data as a LitePal model tied to the shared Device record through the
 * device field. Each field except device has a fixed default, so a record saved untouched still
 * has values in those columns. Apart from plain get and set, the only behaviour is getBlDevice,
 * which builds a separate entity object.
 */
package com.meizu.lifekit.data.localData.broadlink;

import com.meizu.lifekit.data.localData.Device;
import com.meizu.lifekit.entity.broadlink.BlDevice;

import org.litepal.crud.DataSupport;

/**
 * 博联设备类
 */
public class BrdlnkDevice extends DataSupport {

    private Device device;
    /**
     * The defaults are -1 for the id and the sub-device, "unknow" for the type and the Wi-Fi MAC,
     * and 0 for the lock and the password. The key also starts from a fixed string until
     * setBrdlnkKey replaces it.
     */
    private int brdlnkId = -1;
    private String brdlnkType = "unknow";
    private int brdlnkLock = 0;
    private String brdlnkWifiMac = "unknow";
    private int brdlnkPassword = 0;
    private int brdlnkSubDevice = -1;
    private String brdlnkKey = "111";

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public int getBrdlnkId() {
        return brdlnkId;
    }

    public void setBrdlnkId(int brdlnkId) {
        this.brdlnkId = brdlnkId;
    }

    public String getBrdlnkType() {
        return brdlnkType;
    }

    public void setBrdlnkType(String brdlnkType) {
        this.brdlnkType = brdlnkType;
    }

    public int getBrdlnkLock() {
        return brdlnkLock;
    }

    public void setBrdlnkLock(int brdlnkLock) {
        this.brdlnkLock = brdlnkLock;
    }

    public String getBrdlnkWifiMac() {
        return brdlnkWifiMac;
    }

    public void setBrdlnkWifiMac(String brdlnkWifiMac) {
        this.brdlnkWifiMac = brdlnkWifiMac;
    }

    public int getBrdlnkPassword() {
        return brdlnkPassword;
    }

    public void setBrdlnkPassword(int brdlnkPassword) {
        this.brdlnkPassword = brdlnkPassword;
    }

    public int getBrdlnkSubDevice() {
        return brdlnkSubDevice;
    }

    public void setBrdlnkSubDevice(int brdlnkSubDevice) {
        this.brdlnkSubDevice = brdlnkSubDevice;
    }

    public String getBrdlnkKey() {
        return brdlnkKey;
    }

    public void setBrdlnkKey(String brdlnkKey) {
        this.brdlnkKey = brdlnkKey;
    }

    /**
     * Builds a new BlDevice on every call and passes it none of this record's fields. Two calls
     * therefore give two distinct objects, and changing one leaves this record and the other
     * unchanged.
     */
    public BlDevice getBlDevice() {
        return new BlDevice();
    }

}
