/*
 * Holds one air-quality reading for the device identified by mac, as a LitePal record whose fields
 * become columns of its own table. All readings are kept as strings, so any numeric use needs
 * parsing by the caller. Through Uploadable it exposes mac, a fixed true for re-upload and a
 * setter for the uploaded value.
 */
package com.meizu.lifekit.entity.haier;

import com.meizu.lifekit.utils.timing.Uploadable;

import org.litepal.crud.DataSupport;

public class AirBoxData extends DataSupport implements Uploadable {

    private String airQuality;
    private String humidity;
    private String mac;
    private String name;
    private String pm2_5;
    private String temperature;
    private int uploaded;
    private String voc;

    public String getAirQuality() {
        return airQuality;
    }

    public String getHumidity() {
        return humidity;
    }

    @Override
    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getPm2_5() {
        return pm2_5;
    }

    public String getTemperature() {
        return temperature;
    }

    public int getUploaded() {
        return uploaded;
    }

    public String getVoc() {
        return voc;
    }

    @Override
    public boolean isReUploadable() {
        return true;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPm2_5(String pm2_5) {
        this.pm2_5 = pm2_5;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    @Override
    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }

    public void setVoc(String voc) {
        this.voc = voc;
    }
}
