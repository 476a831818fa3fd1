package com.meizu.lifekit.entity.magicbox;

import com.meizu.lifekit.entity.Device;
import org.litepal.crud.DataSupport;

/**
 * A magic box (TV box) device found on the user's Wi-Fi.
 */
public class MagicBoxDevice extends DataSupport {

    private String mac;
    private String wifiBssid;
    private boolean deleted;
    private Device device;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getWifiBssid() {
        return wifiBssid;
    }

    public void setWifiBssid(String wifiBssid) {
        this.wifiBssid = wifiBssid;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
