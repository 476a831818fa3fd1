/*
 * Stores one oven status record for the given mac through LitePal, with a time string and an int
 * totalTime. It implements Uploadable by returning mac, answering true to re-upload and accepting
 * an uploaded value.
 */
package com.meizu.lifekit.entity.haier;

import com.meizu.lifekit.utils.timing.Uploadable;

import org.litepal.crud.DataSupport;

public class OvenData extends DataSupport implements Uploadable {

    private String mac;
    private String name;
    private String time;
    /**
     * Kept as an int while time is a string, so the two cannot be compared without parsing time.
     */
    private int totalTime;
    private int uploaded;

    @Override
    public String getMac() {
        return mac;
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

    @Override
    public boolean isReUploadable() {
        return true;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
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
