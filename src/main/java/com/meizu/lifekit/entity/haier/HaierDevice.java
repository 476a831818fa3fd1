/*
 * Stores one appliance entry as a LitePal record: a Device link, the mac, a nickname, an int type
 * and the Wi-Fi BSSID. Unlike the reading and setting records beside it, it does not implement
 * Uploadable.
 */
package com.meizu.lifekit.entity.haier;

import com.meizu.lifekit.entity.Device;

import org.litepal.crud.DataSupport;

public class HaierDevice extends DataSupport {

    private Device device;
    private String mac;
    private String nickName;
    /**
     * Int code with no meaning defined in this class; 0 unless setType is called.
     */
    private int type;
    private String wifiBssid;

    public Device getDevice() {
        return device;
    }

    public String getMac() {
        return mac;
    }

    public String getNickName() {
        return nickName;
    }

    public int getType() {
        return type;
    }

    public String getWifiBssid() {
        return wifiBssid;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWifiBssid(String wifiBssid) {
        this.wifiBssid = wifiBssid;
    }

    @Override
    public String toString() {
        // wifiBssid is not part of this string; device is printed through its own toString, or as
        // null.
        return "HaierDevice{" +
                "device=" + device +
                ", nickName='" + nickName + '\'' +
                ", mac='" + mac + '\'' +
                ", type=" + type +
                '}';
    }
}
