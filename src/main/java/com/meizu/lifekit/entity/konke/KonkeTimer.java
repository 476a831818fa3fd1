/*
 * Stores one on/off timer for the device named by kid, as a LitePal row found by timerId. The open
 * and close actions each pair an enable flag with a time String, repeat holds the weekly pattern,
 * and isPowerOn holds a power flag. The class keeps these values as given: it schedules nothing,
 * parses no times and checks no pattern.
 */
package com.meizu.lifekit.entity.konke;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class KonkeTimer extends DataSupport implements Serializable {

    /**
     * Template for LitePal's where(), with the timer id as its one argument.
     */
    public final static String CONDITION_TIMERID = "timerId = ? ";

    /**
     * The day codes run from "1" for Sunday to "7" for Saturday, the same numbering
     * java.util.Calendar uses, and "0" means no repeat.
     */
    public final static String REPEAT_NO = "0";//do not repet

    public final static String REPEAT_SUN = "1";//sunday is 1

    public final static String REPEAT_MON = "2";

    public final static String REPEAT_TUE = "3";

    public final static String REPEAT_WED = "4";//WEDNESDAY is 4

    public final static String REPEAT_THU = "5";

    public final static String REPEAT_FRI = "6";

    public final static String REPEAT_SAT = "7";

    /**
     * default value
     * kid : null
     * name : null
     * timerId : null
     * openEnable : false
     * openTime : null
     * closeEnable : false
     * closeTime : null
     * repeat : null
     * repeat [7] 从左到右代表周日到周六的数字 在某天需要重复打开的在对应位置写下1，否则写下0
     */
    private String kid;

    private String name;

    private String timerId;

    /**
     * Nothing clears openTime or closeTime when its flag is set false, so the flag alone decides
     * whether that action is on.
     */
    private boolean openEnable;

    private String openTime;

    private boolean closeEnable;

    private String closeTime;

    /**
     * No code here checks the length or characters of repeat, or relates it to the REPEAT_ codes.
     */
    private String repeat;

    private boolean isPowerOn;

    /**
     * Leaves every field at its default: null Strings and false flags.
     */
    public KonkeTimer() {
    }

    /**
     * Stores the nine arguments as given, with no checks, so null times or a malformed repeat
     * string are accepted.
     */
    public KonkeTimer(String kid, String name, String timerId, boolean openEnable, String openTime, boolean closeEnable, String closeTime, String repeat, boolean isPowerOn) {
        this.kid = kid;
        this.name = name;
        this.timerId = timerId;
        this.openEnable = openEnable;
        this.openTime = openTime;
        this.closeEnable = closeEnable;
        this.closeTime = closeTime;
        this.repeat = repeat;
        this.isPowerOn = isPowerOn;
    }

    public boolean isCloseEnable() {
        return closeEnable;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getKid() {
        return kid;
    }

    public String getName() {
        return name;
    }

    public boolean isOpenEnable() {
        return openEnable;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getTimerId() {
        return timerId;
    }

    public boolean isPowerOn() {
        return isPowerOn;
    }

    public void setCloseEnable(boolean closeEnable) {
        this.closeEnable = closeEnable;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenEnable(boolean openEnable) {
        this.openEnable = openEnable;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setTimerId(String timerId) {
        this.timerId = timerId;
    }

    public void setPowerOn(boolean powerOn) {
        isPowerOn = powerOn;
    }

    @Override
    public String toString() {
        // Prints all nine fields on one line, with each String quoted, so a null repeat shows as
        // repeat='null'.
        return "KonkeTimer{" +
                "kid='" + kid + '\'' +
                ", name='" + name + '\'' +
                ", timerId='" + timerId + '\'' +
                ", openEnable=" + openEnable +
                ", openTime='" + openTime + '\'' +
                ", closeEnable=" + closeEnable +
                ", closeTime='" + closeTime + '\'' +
                ", repeat='" + repeat + '\'' +
                ", isPowerOn=" + isPowerOn +
                '}';
    }
}
