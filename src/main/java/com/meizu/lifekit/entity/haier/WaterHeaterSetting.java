/*
 * Holds heatTemp, mode and two groups, bookOne and bookTwo, for the device with this mac, saved
 * through LitePal. Each group is an on flag plus temperature and time strings, stored as
 * independent columns. The Uploadable methods return mac, always answer true to re-upload and
 * write the uploaded value.
 */
package com.meizu.lifekit.entity.haier;

import com.meizu.lifekit.utils.timing.Uploadable;

import org.litepal.crud.DataSupport;

public class WaterHeaterSetting extends DataSupport implements Uploadable {

    /**
     * Primitive boolean defaulting to false; bookOneTemp and bookOneTime keep their values whether
     * it is true or false.
     */
    private boolean bookOneOn;
    private String bookOneTemp;
    private String bookOneTime;
    /**
     * The bookTwo group repeats the bookOne pattern of flag, temperature and time, with no link
     * between the groups.
     */
    private boolean bookTwoOn;
    private String bookTwoTemp;
    private String bookTwoTime;
    /**
     * Held as text like the bookOne and bookTwo temperatures; numeric checks need parsing.
     */
    private String heatTemp;
    private String mac;
    private String mode;
    private int uploaded;

    public String getBookOneTemp() {
        return bookOneTemp;
    }

    public String getBookOneTime() {
        return bookOneTime;
    }

    public String getBookTwoTemp() {
        return bookTwoTemp;
    }

    public String getBookTwoTime() {
        return bookTwoTime;
    }

    public String getHeatTemp() {
        return heatTemp;
    }

    @Override
    public String getMac() {
        return mac;
    }

    public String getMode() {
        return mode;
    }

    public int getUploaded() {
        return uploaded;
    }

    public boolean isBookOneOn() {
        return bookOneOn;
    }

    public boolean isBookTwoOn() {
        return bookTwoOn;
    }

    @Override
    public boolean isReUploadable() {
        return true;
    }

    public void setBookOneOn(boolean bookOneOn) {
        this.bookOneOn = bookOneOn;
    }

    public void setBookOneTemp(String bookOneTemp) {
        this.bookOneTemp = bookOneTemp;
    }

    public void setBookOneTime(String bookOneTime) {
        this.bookOneTime = bookOneTime;
    }

    public void setBookTwoOn(boolean bookTwoOn) {
        this.bookTwoOn = bookTwoOn;
    }

    public void setBookTwoTemp(String bookTwoTemp) {
        this.bookTwoTemp = bookTwoTemp;
    }

    public void setBookTwoTime(String bookTwoTime) {
        this.bookTwoTime = bookTwoTime;
    }

    public void setHeatTemp(String heatTemp) {
        this.heatTemp = heatTemp;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }
}
