/*
 * Stores one water heater reading, the current temperature as a string, for the device with this
 * mac as a LitePal row. The Uploadable methods return mac, always answer true to re-upload and set
 * the uploaded value.
 */
package com.meizu.lifekit.entity.haier;

import com.meizu.lifekit.utils.timing.Uploadable;

import org.litepal.crud.DataSupport;

public class WaterHeaterData extends DataSupport implements Uploadable {

    private String currentTemp;
    private String mac;
    private String name;
    /**
     * Defaults to 0; getUploaded is a plain getter, not an interface method.
     */
    private int uploaded;

    public String getCurrentTemp() {
        return currentTemp;
    }

    @Override
    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getUploaded() {
        return uploaded;
    }

    @Override
    public boolean isReUploadable() {
        return true;
    }

    public void setCurrentTemp(String currentTemp) {
        this.currentTemp = currentTemp;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }
}
