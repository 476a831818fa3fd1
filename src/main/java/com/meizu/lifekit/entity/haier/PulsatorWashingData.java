/*
 * Captures one status record for the device with the given mac as a LitePal row: mode id, an
 * appointment time with its on flag, clean, season and soft flags, and time and totalTime. Flags
 * are primitive booleans that read false until set, and the text fields are null until set. Its
 * Uploadable methods return mac, always allow re-upload and store the uploaded value.
 */
package com.meizu.lifekit.entity.haier;

import com.meizu.lifekit.utils.timing.Uploadable;

import org.litepal.crud.DataSupport;

public class PulsatorWashingData extends DataSupport implements Uploadable {

    /**
     * Stored separately from appointTimeOn; nothing here ties the two together, so callers must
     * set both.
     */
    private String appointTime;
    private boolean appointTimeOn;
    private boolean cleanOn;
    private String mac;
    private String modeId;
    private String name;
    private boolean seasonOn;
    private boolean softOn;
    private String time;
    /**
     * An int beside the string time field; any arithmetic between them needs time parsed first.
     */
    private int totalTime;
    /**
     * Starts at 0; only the setUploaded override writes it.
     */
    private int uploaded;

    public String getAppointTime() {
        return appointTime;
    }

    @Override
    public String getMac() {
        return mac;
    }

    public String getModeId() {
        return modeId;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getUploaded() {
        return uploaded;
    }

    public boolean isAppointTimeOn() {
        return appointTimeOn;
    }

    public boolean isCleanOn() {
        return cleanOn;
    }

    @Override
    public boolean isReUploadable() {
        return true;
    }

    public boolean isSeasonOn() {
        return seasonOn;
    }

    public boolean isSoftOn() {
        return softOn;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public void setAppointTimeOn(boolean appointTimeOn) {
        this.appointTimeOn = appointTimeOn;
    }

    public void setCleanOn(boolean cleanOn) {
        this.cleanOn = cleanOn;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModeId(String modeId) {
        this.modeId = modeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeasonOn(boolean seasonOn) {
        this.seasonOn = seasonOn;
    }

    public void setSoftOn(boolean softOn) {
        this.softOn = softOn;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }
}
