/*
 * Keeps the chosen fan speed and model setting for the air conditioner with a given mac, as a
 * LitePal record. It implements Uploadable the same way as the data records: mac as key, re-upload
 * always allowed, uploaded settable.
 */
package com.meizu.lifekit.entity.haier;

import com.meizu.lifekit.utils.timing.Uploadable;

import org.litepal.crud.DataSupport;

public class AirConditionerSetting extends DataSupport implements Uploadable {

    private String fanSpeedSetting;
    private String mac;
    private String modelSetting;
    /**
     * Starts at 0; only setUploaded changes it.
     */
    private int uploaded;

    public String getFanSpeedSetting() {
        return fanSpeedSetting;
    }

    @Override
    public String getMac() {
        return mac;
    }

    public String getModelSetting() {
        return modelSetting;
    }

    public int getUploaded() {
        return uploaded;
    }

    /**
     * Constant true, so the answer does not vary from one record to another.
     */
    @Override
    public boolean isReUploadable() {
        return true;
    }

    public void setFanSpeedSetting(String fanSpeedSetting) {
        this.fanSpeedSetting = fanSpeedSetting;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModelSetting(String modelSetting) {
        this.modelSetting = modelSetting;
    }

    @Override
    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }
}
