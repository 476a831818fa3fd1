/*
 * Stores one status snapshot of an air conditioner keyed by mac, persisted through LitePal with
 * each field as a column. Readings such as temperatures and fan speed are strings, while type is
 * an int and powerOn a nullable Boolean. The Uploadable methods give the mac, report the record as
 * always re-uploadable and let the uploaded value be set.
 */
package com.meizu.lifekit.entity.haier;

import com.meizu.lifekit.utils.timing.Uploadable;

import org.litepal.crud.DataSupport;

public class AirConditionerData extends DataSupport implements Uploadable {

    private String fanSpeed;
    private String indoorTemperature;
    private String mac;
    private String model;
    private String name;
    private String outdoorTemperature;
    /**
     * A Boolean wrapper, so it is null when power state was never set; unboxing it into a boolean
     * would then throw.
     */
    private Boolean powerOn;
    /**
     * Integer code with no meaning defined here; it is 0 unless setType is called.
     */
    private int type;
    private int uploaded;

    public String getFanSpeed() {
        return fanSpeed;
    }

    public String getIndoorTemperature() {
        return indoorTemperature;
    }

    @Override
    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getOutdoorTemperature() {
        return outdoorTemperature;
    }

    public Boolean getPowerOn() {
        return powerOn;
    }

    public int getType() {
        return type;
    }

    public int getUploaded() {
        return uploaded;
    }

    @Override
    public boolean isReUploadable() {
        return true;
    }

    public void setFanSpeed(String fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public void setIndoorTemperature(String indoorTemperature) {
        this.indoorTemperature = indoorTemperature;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutdoorTemperature(String outdoorTemperature) {
        this.outdoorTemperature = outdoorTemperature;
    }

    public void setPowerOn(Boolean powerOn) {
        this.powerOn = powerOn;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }
}
