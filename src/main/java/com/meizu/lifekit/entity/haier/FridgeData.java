/*
 * Captures one fridge status reading for the given mac, saved by LitePal: freezing and
 * refrigerating levels, smart mode, child lock and a ready flag. Levels and mode are strings; the
 * two flags are primitive booleans, so they read false until set. It implements Uploadable by
 * returning mac, always answering true to re-upload and storing the uploaded value.
 */
package com.meizu.lifekit.entity.haier;

import com.meizu.lifekit.utils.timing.Uploadable;

import org.litepal.crud.DataSupport;

public class FridgeData extends DataSupport implements Uploadable {

    /**
     * Primitive boolean, so its accessor is isChildLock rather than a get method.
     */
    private boolean childLock;
    private String freezingLevel;
    private String mac;
    private String name;
    private boolean ready;
    private String refriLevel;
    private String smartMode;
    /**
     * Upload marker; 0 by default and written only through setUploaded.
     */
    private int uploaded;

    public String getFreezingLevel() {
        return freezingLevel;
    }

    @Override
    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getRefriLevel() {
        return refriLevel;
    }

    public String getSmartMode() {
        return smartMode;
    }

    public int getUploaded() {
        return uploaded;
    }

    public boolean isChildLock() {
        return childLock;
    }

    @Override
    public boolean isReUploadable() {
        return true;
    }

    public boolean isReady() {
        return ready;
    }

    public void setChildLock(boolean childLock) {
        this.childLock = childLock;
    }

    public void setFreezingLevel(String freezingLevel) {
        this.freezingLevel = freezingLevel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setRefriLevel(String refriLevel) {
        this.refriLevel = refriLevel;
    }

    public void setSmartMode(String smartMode) {
        this.smartMode = smartMode;
    }

    @Override
    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }
}
