/*
 * Holds the details of one device as a LitePal DataSupport model. These include identifiers such
 * as broadcast id, device id, serial, system id and MAC address, model and manufacturer names,
 * version strings, pairing values and user counts, plus an associated Device object. Every member
 * is a plain getter or setter with no checks, so whatever a caller writes is what a later read
 * returns. Unset int fields stay 0 and unset strings stay null, except displayName, which starts
 * as an empty string.
 */
package com.meizu.lifekit.entity.bloodpressure;

import com.meizu.lifekit.entity.Device;

import org.litepal.crud.DataSupport;

/**
 * Declares no constructor, so the implicit no-argument one is the only way to create an instance,
 * and every field is filled through the setters.
 */
public class LxDeviceInfo extends DataSupport {
    private String broadcastID;
    private String deviceId;
    private String protocolType;
    private String systemId;
    /**
     * pairStatus, pairSingSignature, deviceUserNumber and supportDownloadInfoFeature are plain
     * ints; this class gives no meaning to their values, and each is 0 until its setter runs.
     */
    private int pairStatus;
    private String modelNumber;
    /**
     * Stored and returned as given; no transformation happens in this class.
     */
    private String password;
    private int maxUserQuantity;
    private String deviceName;
    private String manufactureName;
    private String deviceType;
    private String deviceSn;
    private int pairSingSignature;
    private String firmwareVersion;
    private String hardwareVersion;
    private String softwareVersion;
    private String macAddress;
    private int deviceUserNumber;
    private int supportDownloadInfoFeature;

    private int rssi;
    /**
     * Stays null until setDevice runs; setDevice keeps the very object passed, not a copy, so
     * later changes to that Device are seen through getDevice.
     */
    private Device device;


    /**
     * Starts as an empty string rather than null, so a read before any setDisplayName returns a
     * non-null value; setDisplayName(null) replaces that default with null.
     */
    private String displayName = "";


    public String getBroadcastID() {
        return broadcastID;
    }

    public Device getDevice() {
        return device;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getDeviceUserNumber() {
        return deviceUserNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getManufactureName() {
        return manufactureName;
    }

    public int getMaxUserQuantity() {
        return maxUserQuantity;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public int getPairSingSignature() {
        return pairSingSignature;
    }

    public int getPairStatus() {
        return pairStatus;
    }

    public String getPassword() {
        return password;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public int getRssi() {
        return rssi;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public int getSupportDownloadInfoFeature() {
        return supportDownloadInfoFeature;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setBroadcastID(String broadcastID) {
        this.broadcastID = broadcastID;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceUserNumber(int deviceUserNumber) {
        this.deviceUserNumber = deviceUserNumber;
    }

    /**
     * No fallback to deviceName: an empty or null name is stored as given.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setManufactureName(String manufactureName) {
        this.manufactureName = manufactureName;
    }

    /**
     * maxUserQuantity and deviceUserNumber are set independently; nothing here keeps
     * deviceUserNumber within maxUserQuantity.
     */
    public void setMaxUserQuantity(int maxUserQuantity) {
        this.maxUserQuantity = maxUserQuantity;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public void setPairSingSignature(int pairSingSignature) {
        this.pairSingSignature = pairSingSignature;
    }

    public void setPairStatus(int pairStatus) {
        this.pairStatus = pairStatus;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setSupportDownloadInfoFeature(int supportDownloadInfoFeature) {
        this.supportDownloadInfoFeature = supportDownloadInfoFeature;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

}
