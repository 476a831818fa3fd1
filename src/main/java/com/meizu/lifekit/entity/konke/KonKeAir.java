/*
 * Keeps the last known state of one air conditioner as a LitePal row. It holds identity (mac, kid,
 * names), on/off, temperature, fan speed, mode and an online flag. The int fields hold codes
 * matching the constants declared here. The CONDITION strings are where-clause templates for
 * finding rows by MAC or by name.
 */
package com.meizu.lifekit.entity.konke;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 和具体的设备相关的信息，不用供设备连接使用
 */
public class KonKeAir extends DataSupport implements Serializable {
    /**
     * Pass these to LitePal as where(CONDITION_MAC, mac). SQLite ignores case in column names, so
     * airname matches the airName field's column.
     */
    public final static String CONDITION_MAC = "mac = ?";
    public final static String CONDITION_AIRNAME = "airname = ?";
    private String mac;
    private String airName;
    private String kid;
    private int swith;
    /**
     * The field starts at 0, not at DEFAULT_TEMPT, until a setter runs, and no setter checks the
     * value against any range.
     */
    private int temperation;
    private int windspeed;
    public static final int DEFAULT_TEMPT = 28;
    //模式 1：制冷 2：加热 3：送风 4：除湿 0：自动
    public static final int MODE_AUTO = 0;
    public static final int MODE_COLD = 1;
    public static final int MODE_HOT = 2;
    public static final int MODE_MILD = 3;
    public static final int MODE_WIND = 4;
    //风力1：一档 2：二档 3：三档 0：自动
    public static final int SPEED_AUTO = 0;
    public static final int SPEED_LOW = 1;
    public static final int SPEED_MID = 2;
    public static final int SPEED_HIGHT = 3;
    /**
     * An unset mode is 0, the same as MODE_AUTO. Likewise windspeed starts as SPEED_AUTO and swith
     * as TURN_OFF.
     */
    private int mode;
    private String nickName;
    private boolean isOnline;

    //打开或者关闭空调
    public static final int TURN_OFF = 0;
    public static final int TURN_ON = 1;

    public String getAirName() {
        return airName;
    }

    public void setAirName(String airName) {
        this.airName = airName;
    }

    public String getKid() {
        return kid;
    }

    public String getMac() {
        return mac;
    }

    public int getMode() {
        return mode;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSwith() {
        return swith;
    }

    public int getTemperation() {
        return temperation;
    }

    public int getWindspeed() {
        return windspeed;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setSwith(int swith) {
        this.swith = swith;
    }

    public void setTemperation(int temperation) {
        this.temperation = temperation;
    }

    public void setWindspeed(int windspeed) {
        this.windspeed = windspeed;
    }
}
