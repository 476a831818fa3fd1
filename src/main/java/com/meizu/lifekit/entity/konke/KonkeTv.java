/*
 * Keeps one TV entry as a LitePal row. It holds the mac, nickname and kid, a status flag, and one
 * String for each of twelve named keys from av to topset. Rows are found by nickname through
 * CONDITION_TVNAME. Every getter and setter only copies a value; nothing here sends a key or
 * checks what a key String contains.
 */
package com.meizu.lifekit.entity.konke;

import org.litepal.crud.DataSupport;

/**
 * 和具体的设备相关的信息，不用供设备连接使用
 */
public class KonkeTv extends DataSupport {
    /**
     * SQLite ignores case in column names, so nickname matches the nickName field's column. Use it
     * as where(CONDITION_TVNAME, name).
     */
    public static final String CONDITION_TVNAME = "nickname = ?";
    private String mac;
    private String nickName;

    private String kid;
    /**
     * Each of these twelve Strings is null until its setter runs. A setter stores whatever it
     * gets, including null or an empty string.
     */
    private String av;
    private String back;
    private String volminus;
    private String home;
    private String telev;
    private String keyboard;
    private String volplus;
    private String leftdt;
    private String updt;
    private String downdt;
    private String rightdt;
    private String topset;

    /**
     * Defaults to false; isStatus and setStatus are its only accessors.
     */
    private boolean  status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getAv() {
        return av;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public String getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public String getDowndt() {
        return downdt;
    }

    public void setDowndt(String downdt) {
        this.downdt = downdt;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getKeyboard() {
        return keyboard;
    }

    public void setKeyboard(String keyboard) {
        this.keyboard = keyboard;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getLeftdt() {
        return leftdt;
    }

    public void setLeftdt(String leftdt) {
        this.leftdt = leftdt;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRightdt() {
        return rightdt;
    }

    public void setRightdt(String rightdt) {
        this.rightdt = rightdt;
    }

    public String getTelev() {
        return telev;
    }

    public void setTelev(String telev) {
        this.telev = telev;
    }

    public String getTopset() {
        return topset;
    }

    public void setTopset(String topset) {
        this.topset = topset;
    }

    public String getUpdt() {
        return updt;
    }

    public void setUpdt(String updt) {
        this.updt = updt;
    }

    public String getVolminus() {
        return volminus;
    }

    public void setVolminus(String volminus) {
        this.volminus = volminus;
    }

    public String getVolplus() {
        return volplus;
    }

    public void setVolplus(String volplus) {
        this.volplus = volplus;
    }
}
