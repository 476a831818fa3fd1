/*
 * Stores a router's identity and configuration as fifteen strings, persisted as a LitePal model.
 * They cover the serial, two BSSIDs and two SSIDs, two bridge MACs, build time, ROM and BT
 * versions, router name, model, WAN type, bridge IP and disk status. Every field is a String,
 * including buildTime, so nothing is parsed or validated here.
 */
package com.meizu.lifekit.entity.mzhome.routerMini;

import org.litepal.crud.DataSupport;

public class RouterMiniInfo extends DataSupport{

    /**
     * SN keeps its uppercase name as it stands; LitePal derives column names from field names, so
     * renaming it changes the stored column.
     */
    private String SN;
    private String bssid1;
    private String bssid2;
    private String buildTime;
    private String brlanmac2;
    private String brlanmac5;
    private String ssid1;
    private String ssid2;
    private String romversion;
    private String routername;
    private String wanType;
    private String brlanip;
    private String deviceModel;
    private String btVersion;

    public String getBrlanip() {
        return brlanip;
    }

    public String getBrlanmac2() {
        return brlanmac2;
    }

    public String getBrlanmac5() {
        return brlanmac5;
    }

    public String getBssid1() {
        return bssid1;
    }

    public String getBssid2() {
        return bssid2;
    }

    public String getBtVersion() {
        return btVersion;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDiskstatus() {
        // Returns diskstatus, which is declared further down among the setters rather than with
        // the other fields, yet is still an ordinary persisted field.
        return diskstatus;
    }

    public String getRomversion() {
        return romversion;
    }

    public String getRoutername() {
        return routername;
    }

    public String getSN() {
        return SN;
    }

    public String getSsid1() {
        return ssid1;
    }

    public String getSsid2() {
        return ssid2;
    }

    public String getWanType() {
        return wanType;
    }

    /**
     * Declared after the getters. Its position in the source does not affect the accessors or how
     * LitePal maps it.
     */
    private String diskstatus;

    public void setBrlanip(String brlanip) {
        this.brlanip = brlanip;
    }

    public void setBrlanmac2(String brlanmac2) {
        this.brlanmac2 = brlanmac2;
    }

    public void setBrlanmac5(String brlanmac5) {
        this.brlanmac5 = brlanmac5;
    }

    public void setBssid1(String bssid1) {
        this.bssid1 = bssid1;
    }

    public void setBssid2(String bssid2) {
        this.bssid2 = bssid2;
    }

    public void setBtVersion(String btVersion) {
        this.btVersion = btVersion;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDiskstatus(String diskstatus) {
        this.diskstatus = diskstatus;
    }

    public void setRomversion(String romversion) {
        this.romversion = romversion;
    }

    public void setRoutername(String routername) {
        this.routername = routername;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public void setSsid1(String ssid1) {
        this.ssid1 = ssid1;
    }

    public void setSsid2(String ssid2) {
        this.ssid2 = ssid2;
    }

    public void setWanType(String wanType) {
        this.wanType = wanType;
    }
}
