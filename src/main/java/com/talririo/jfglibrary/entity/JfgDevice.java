package com.talririo.jfglibrary.entity;

/**
 * 设备信息
 */
public class JfgDevice {
    public String alias;
    public String cid;
    public int os;
    public int sdcard;
    public String version;
    public int netType;
    public int sdcardErr;
    public long sdcardSize;
    public long sdcardUsed;
    public int[] relayList;
    public AlarmInfo alarmInfo;

    public JfgDevice(String alias, String cid, int os, int sdcard, String version) {
        this.alias = alias;
        this.cid = cid;
        this.os = os;
        this.sdcard = sdcard;
        this.version = version;
    }
}
