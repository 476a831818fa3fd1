package com.meizu.lifekit.entity.mzhome.routerMini;

/**
 * A client device the router reports as connected.
 */
public class ConnectDevice {

    private String mac;
    private String name;
    private boolean online;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
