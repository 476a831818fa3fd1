/* Stand-in for the blood-pressure monitor's BLE SDK (not served): a found or paired device, with the accessor names its callers use. */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LsDeviceInfo implements Parcelable {
    public static final Creator CREATOR = new LsDeviceInfoCreator();

    private String broadcastId;
    private String deviceId;
    private String deviceName;
    private String deviceSn;
    private String deviceType;
    private int deviceUserNumber;
    private String firmwareVersion;
    private String hardwareVersion;
    private String macAddress;
    private String manufactureName;
    private int maxUserQuantity;
    private String modelNumber;
    private int pairSignature;
    private int pairStatus;
    private String password;
    private String protocolType;
    private int rssi;
    private String softwareVersion;
    private int supportDownloadInfoFeature;
    private String systemId;

    public LsDeviceInfo() {
    }

    LsDeviceInfo(Parcel in) {
        broadcastId = in.readString();
        deviceId = in.readString();
        deviceName = in.readString();
        deviceSn = in.readString();
        deviceType = in.readString();
        deviceUserNumber = in.readInt();
        firmwareVersion = in.readString();
        hardwareVersion = in.readString();
        macAddress = in.readString();
        manufactureName = in.readString();
        maxUserQuantity = in.readInt();
        modelNumber = in.readString();
        pairSignature = in.readInt();
        pairStatus = in.readInt();
        password = in.readString();
        protocolType = in.readString();
        rssi = in.readInt();
        softwareVersion = in.readString();
        supportDownloadInfoFeature = in.readInt();
        systemId = in.readString();
    }

    public String a() {
        return broadcastId;
    }

    public void a(String value) {
        broadcastId = value;
    }

    public String b() {
        return deviceId;
    }

    public void b(String value) {
        deviceId = value;
    }

    public String c() {
        return deviceName;
    }

    public void c(String value) {
        deviceName = value;
    }

    public String d() {
        return deviceSn;
    }

    public void d(String value) {
        deviceSn = value;
    }

    public String e() {
        return deviceType;
    }

    public void e(String value) {
        deviceType = value;
    }

    public int f() {
        return deviceUserNumber;
    }

    public void a(int value) {
        deviceUserNumber = value;
    }

    public String g() {
        return firmwareVersion;
    }

    public void f(String value) {
        firmwareVersion = value;
    }

    public String h() {
        return hardwareVersion;
    }

    public void g(String value) {
        hardwareVersion = value;
    }

    public String i() {
        return macAddress;
    }

    public void h(String value) {
        macAddress = value;
    }

    public String j() {
        return manufactureName;
    }

    public void i(String value) {
        manufactureName = value;
    }

    public int k() {
        return maxUserQuantity;
    }

    public void b(int value) {
        maxUserQuantity = value;
    }

    public String l() {
        return modelNumber;
    }

    public void j(String value) {
        modelNumber = value;
    }

    public int m() {
        return pairSignature;
    }

    public void c(int value) {
        pairSignature = value;
    }

    public int n() {
        return pairStatus;
    }

    public void d(int value) {
        pairStatus = value;
    }

    public String o() {
        return password;
    }

    public void k(String value) {
        password = value;
    }

    public String p() {
        return protocolType;
    }

    public void l(String value) {
        protocolType = value;
    }

    public int q() {
        return rssi;
    }

    public void e(int value) {
        rssi = value;
    }

    public String r() {
        return softwareVersion;
    }

    public void m(String value) {
        softwareVersion = value;
    }

    public int s() {
        return supportDownloadInfoFeature;
    }

    public void f(int value) {
        supportDownloadInfoFeature = value;
    }

    public String t() {
        return systemId;
    }

    public void n(String value) {
        systemId = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(broadcastId);
        out.writeString(deviceId);
        out.writeString(deviceName);
        out.writeString(deviceSn);
        out.writeString(deviceType);
        out.writeInt(deviceUserNumber);
        out.writeString(firmwareVersion);
        out.writeString(hardwareVersion);
        out.writeString(macAddress);
        out.writeString(manufactureName);
        out.writeInt(maxUserQuantity);
        out.writeString(modelNumber);
        out.writeInt(pairSignature);
        out.writeInt(pairStatus);
        out.writeString(password);
        out.writeString(protocolType);
        out.writeInt(rssi);
        out.writeString(softwareVersion);
        out.writeInt(supportDownloadInfoFeature);
        out.writeString(systemId);
    }

    @Override
    public String toString() {
        return "LsDeviceInfo [mac=" + macAddress + ", name=" + deviceName + "]";
    }
}
