/*
 * Keeps one user-added device as a LitePal row, found by its MAC address through CONDITION_MAC.
 * Beside the identity fields (name, nickname, type, kid and password), it keeps power and online
 * flags and a reference to the app's Device. Getters and setters only copy values, and toString
 * prints every field except device on one line.
 */
package com.meizu.lifekit.entity.konke;

import com.meizu.lifekit.entity.Device;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Acting as device which should be added by user, it contains many kinds of devices that are comprised of
 * light, tv, air-conditioner and socket switch. Obviously, it does not contain self-defined devices.
 */
public class Konke extends DataSupport implements Serializable {

    /**
     * Template for LitePal's where(), as in where(CONDITION_MAC, mac), with the MAC as the only
     * argument.
     */
    public final static String CONDITION_MAC = "mac = ?";

    private String mac;                           //device mac as unique id
    /**
     * Starts with a fixed value, so a new instance has a non-null name until setDeviceName(null)
     * is called.
     */
    private String deviceName = "konke";
    private String nickName;
    private String deviceType;
    private String deviceKid;
    private String devicePwd;
    /**
     * Both flags start false. Their setters are setPowerOn and setOnline, without the is prefix.
     */
    private boolean isPowerOn;
    private boolean isOnline;
    /**
     * Held by reference: getDevice returns the same object passed to setDevice.
     */
    private Device device;

    public String getDeviceType() {
        return deviceType;
    }

    public Device getDevice() {
        return device;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String mNickName) {
        this.nickName = mNickName;
    }

    public String getDeviceKid() {
        return deviceKid;
    }

    public void setDeviceKid(String deviceKid) {
        this.deviceKid = deviceKid;
    }

    public boolean isPowerOn() {
        return isPowerOn;
    }

    public void setPowerOn(boolean powerOn) {
        isPowerOn = powerOn;
    }

    public String getDevicePwd() {
        return devicePwd;
    }

    public void setDevicePwd(String devicePwd) {
        this.devicePwd = devicePwd;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    @Override
    public String toString() {
        // Each String is quoted, so a null nickName prints as nickName='null'.
        return "Konke{" +
                "mac='" + mac + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceKid='" + deviceKid + '\'' +
                ", devicePwd='" + devicePwd + '\'' +
                ", isPowerOn=" + isPowerOn +
                ", isOnline=" + isOnline +
                '}';
    }
}
