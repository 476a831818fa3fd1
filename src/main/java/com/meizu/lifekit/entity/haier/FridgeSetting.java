/*
 * Holds the target freezing and refrigerating temperatures, mode and child-lock choice for the
 * fridge with this mac, as a LitePal record. Temperatures are strings, so range checks or
 * arithmetic must parse them first. The Uploadable methods return mac, report true for re-upload
 * and set the uploaded value.
 */
package com.meizu.lifekit.entity.haier;

import com.meizu.lifekit.utils.timing.Uploadable;

import org.litepal.crud.DataSupport;

public class FridgeSetting extends DataSupport implements Uploadable {

    /**
     * Primitive boolean, defaulting to false when a setting is created without calling
     * setChildLock.
     */
    private boolean childLock;
    private String freezingTemp;
    private String mac;
    private String mode;
    private String refriTemp;
    private int uploaded;

    public String getFreezingTemp() {
        return freezingTemp;
    }

    @Override
    public String getMac() {
        return mac;
    }

    public String getMode() {
        return mode;
    }

    public String getRefriTemp() {
        return refriTemp;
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

    public void setChildLock(boolean childLock) {
        this.childLock = childLock;
    }

    public void setFreezingTemp(String freezingTemp) {
        this.freezingTemp = freezingTemp;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setRefriTemp(String refriTemp) {
        this.refriTemp = refriTemp;
    }

    @Override
    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }
}
