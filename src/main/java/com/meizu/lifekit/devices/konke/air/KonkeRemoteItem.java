package com.meizu.lifekit.devices.konke.air;

/**
 * A stored IR remote of a Konke plug: type "0" is an air conditioner, "1" a TV.
 */
public class KonkeRemoteItem {
    private final String type;
    private final String mac;
    private final String name;

    public KonkeRemoteItem(String type, String mac, String name) {
        this.type = type;
        this.mac = mac;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }
}
