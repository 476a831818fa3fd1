package com.meizu.lifekit.entity.alink.HuntKeyOutlet;

/**
 * The answer of an outlet's Wi-Fi provisioning: the device's uuid and MAC.
 */
public class WifiConfigResponseData {

    private String uuid;
    private String mac;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
