/*
 * Holds one network snapshot; the fields are package-private so NetworkModule edits them directly,
 * and copy gives the field-by-field duplicate used as the candidate for the next update.
 */
package com.meizu.nebula.module;

/**
 * The properties of current network
 */
public class NetworkExtra {

    /**
     * whether network is available
     */
    boolean available = false;

    /**
     * current network type
     */
    NetworkType networkType = NetworkType.UNKNOWN;

    /**
     * whether use wap
     */
    boolean wap = false;

    /**
     * SSID of the connected WiFi network
     */
    String ssid;


    public boolean isAvailable() {
        return available;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }


    /**
     * Shallow copy; ssid is an immutable String, so the two snapshots share nothing that can
     * change.
     */
    public NetworkExtra copy() {
        NetworkExtra extra = new NetworkExtra();
        extra.available = this.available;
        extra.networkType = this.networkType;
        extra.wap = this.wap;
        extra.ssid = this.ssid;
        return extra;
    }

    @Override
    public String toString() {
        return "NetworkExtra { " //
                + "available = " + available //
                + ", type = " + networkType //
                + ", isWap = " + wap //
                + ", wifiSSID = '" + ssid + '\'' //
                + " }";
    }

}
