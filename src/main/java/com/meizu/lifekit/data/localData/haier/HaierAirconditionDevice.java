/*
 * Stores the pairing state, location and two switch flags for one Haier air conditioner as a
 * LitePal model, keyed by the device MAC string. The booleans default to false, the coordinates to
 * 0.0 and the strings to null. No logic ties the fields together; each getter and setter reads or
 * writes one field.
 */
package com.meizu.lifekit.data.localData.haier;

import org.litepal.crud.DataSupport;

/**
 * 海尔空调设备类
 */
public class HaierAirconditionDevice extends DataSupport{
    private boolean is_aircondition_paired;
    private String device_mac;
    /**
     * The distance is held as a String, separate from the latitude and longitude. Nothing here
     * works it out from the coordinates, so it keeps whatever value was last set.
     */
    private String distance;
    /**
     * The coordinates are plain doubles and are not range-checked. An unset record reads as 0.0,
     * 0.0.
     */
    private double latitude;
    private double longitude;
    private boolean start_switch_status;//启动开关状态
    private boolean temperature_switch_status;//温度提醒开关状态

    public String getDevice_mac() {
        return device_mac;
    }

    public String getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isStart_switch_status() {
        return start_switch_status;
    }

    public boolean isTemperature_switch_status() {
        return temperature_switch_status;
    }

    /**
     * This getter keeps the field's snake_case name with an is_ prefix, while its setter is
     * setIs_aircondition_paired, so the two accessor names differ in form.
     */
    public boolean is_aircondition_paired() {
        return is_aircondition_paired;
    }

    public void setDevice_mac(String device_mac) {
        this.device_mac = device_mac;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIs_aircondition_paired(boolean is_aircondition_paired) {
        this.is_aircondition_paired = is_aircondition_paired;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setStart_switch_status(boolean start_switch_status) {
        this.start_switch_status = start_switch_status;
    }

    public void setTemperature_switch_status(boolean temperature_switch_status) {
        this.temperature_switch_status = temperature_switch_status;
    }
}
