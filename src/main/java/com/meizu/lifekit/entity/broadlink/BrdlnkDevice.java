/*
 * A LitePal-stored record that links a Device to a set of brdlnk-prefixed properties, each
 * starting from a fixed default until a setter replaces it. Apart from getBlDevice, its methods
 * only get and set these fields and the linked Device.
 */
package com.meizu.lifekit.entity.broadlink;

import com.meizu.lifekit.entity.Device;

import org.litepal.crud.DataSupport;

public class BrdlnkDevice extends DataSupport{

    /**
     * Null until setDevice is called.
     */
    private Device device;

    /**
     * -1 is the default for both brdlnkId and brdlnkSubDevice, so it also shows up for any record
     * whose setters were never called.
     */
    private int brdlnkId = -1 ;
    /**
     * The string defaults are literal text, not null, so code that reads brdlnkType, brdlnkWifiMac
     * or brdlnkKey before a setter runs gets these literals.
     */
    private String brdlnkType = "unknow";
    /**
     * Lock and password both start at 0.
     */
    private int  brdlnkLock = 0 ;
    private String brdlnkWifiMac = "unknow";
    private int  brdlnkPassword = 0 ;
    private int brdlnkSubDevice = -1;
    private String brdlnkKey = "111";

    public BlDevice getBlDevice() {
        BlDevice blDevice = new BlDevice();
        return blDevice;
    }

    public int getBrdlnkId() {
        return brdlnkId;
    }

    public String getBrdlnkKey() {
        return brdlnkKey;
    }

    public int getBrdlnkLock() {
        return brdlnkLock;
    }

    public int getBrdlnkPassword() {
        return brdlnkPassword;
    }

    public int getBrdlnkSubDevice() {
        return brdlnkSubDevice;
    }

    public String getBrdlnkType() {
        return brdlnkType;
    }

    public String getBrdlnkWifiMac() {
        return brdlnkWifiMac;
    }

    public Device getDevice() {
        return device;
    }

    public void setBrdlnkId(int brdlnkId) {
        this.brdlnkId = brdlnkId;
    }

    public void setBrdlnkKey(String brdlnkKey) {
        this.brdlnkKey = brdlnkKey;
    }

    public void setBrdlnkLock(int brdlnkLock) {
        this.brdlnkLock = brdlnkLock;
    }

    public void setBrdlnkPassword(int brdlnkPassword) {
        this.brdlnkPassword = brdlnkPassword;
    }

    public void setBrdlnkSubDevice(int brdlnkSubDevice) {
        this.brdlnkSubDevice = brdlnkSubDevice;
    }

    public void setBrdlnkType(String brdlnkType) {
        this.brdlnkType = brdlnkType;
    }

    public void setBrdlnkWifiMac(String brdlnkWifiMac) {
        this.brdlnkWifiMac = brdlnkWifiMac;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
