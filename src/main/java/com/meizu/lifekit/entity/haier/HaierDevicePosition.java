/*
 * Keeps per-mac location data as a LitePal record: latitude and longitude as doubles, plus
 * distance and several status values as strings and two boolean flags. It does not implement
 * Uploadable, unlike the reading and setting classes beside it.
 */
package com.meizu.lifekit.entity.haier;

import org.litepal.crud.DataSupport;

/**
 * Records the location information for each device.
 */
public class HaierDevicePosition extends DataSupport {

    /**
     * Distance is held as text, so comparing it against a number needs parsing first.
     */
    private String distance;
    private String intelligentStatus;
    /**
     * Primitive doubles default to 0.0, so an unset position reads as latitude 0, longitude 0
     * rather than as missing.
     */
    private double latitude;
    private double longitude;
    private String mac;
    /**
     * Held as a String rather than a boolean, so its possible values depend on what callers store.
     */
    private String paired;
    private String startStatus;
    private boolean use;
    private boolean closeFlag;

    public String getDistance() {
        return distance;
    }

    public String getIntelligentStatus() {
        return intelligentStatus;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMac() {
        return mac;
    }

    public String getPaired() {
        return paired;
    }

    public String getStartStatus() {
        return startStatus;
    }

    public boolean isCloseFlag() {
        return closeFlag;
    }

    public boolean isUse() {
        return use;
    }

    public void setCloseFlag(boolean closeFlag) {
        this.closeFlag = closeFlag;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIntelligentStatus(String intelligentStatus) {
        this.intelligentStatus = intelligentStatus;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPaired(String paired) {
        this.paired = paired;
    }

    public void setStartStatus(String startStatus) {
        this.startStatus = startStatus;
    }

    public void setUse(boolean use) {
        this.use = use;
    }
}
