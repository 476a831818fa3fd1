/*
 * Mutable description of one device as filled in by SDK code: name, MAC, ready, shared and alarm
 * flags, a sub-device flag and three lists (devices, sub-devices, attributes). Only the attribute
 * list is copied on set; the other two lists are stored by reference, so callers still holding
 * them can change this object's contents.
 */
package com.galdarix.uhome.usdk.model;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfo {

    private ArrayList deviceList;

    private boolean ready;

    private boolean shared;

    private String deviceName;

    private ArrayList subDevices;

    private String mac;

    private boolean alarm;

    private boolean hasSubDevice;

    private ArrayList attrList;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    /**
     * Returns the flag set by setHasSubDevice.
     */
    public boolean isSubDevice() {
        return hasSubDevice;
    }

    public void setHasSubDevice(boolean hasSubDevice) {
        this.hasSubDevice = hasSubDevice;
    }

    public ArrayList getAttrList() {
        return attrList;
    }

    public void setAttributeList(List list) {
        // The list is copied into a new ArrayList so later changes to the caller's list do not
        // show up here; null stays null.
        this.attrList = list == null ? null : new ArrayList(list);
    }

    /**
     * @return the deviceList
     */
    public ArrayList getDeviceList() {
        return deviceList;
    }

    /**
     * @param deviceName
     *            the deviceName to set
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;

    }

    /**
     * @param deviceList
     *            the deviceList to set
     */
    public void setDeviceList(ArrayList deviceList) {
        // Stored by reference without copying, unlike setAttributeList.
        this.deviceList = deviceList;
    }

    public void setReady(boolean isready) {
        this.ready = isready;
    }

    public void setSubDevices(ArrayList list) {
        // Stored by reference without copying, unlike setAttributeList.
        this.subDevices = list;

    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    /**
     * @return the ready
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * @return the deviceName
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * @return the shared
     */
    public boolean isShared() {
        return shared;
    }

    public ArrayList getSubDevices() {
        return subDevices;
    }


}
