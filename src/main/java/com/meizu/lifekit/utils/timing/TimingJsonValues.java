/*
 * Server-side form of a two-point timing case: the device uuid, start and end hour and minute as
 * strings, an action parameter map for each point, a comma-separated week-day string and the
 * device's time zone. AlinkCaseWrapper builds it from a TimingCase for sending and reads it back
 * from parsed SceneCase entries.
 */
package com.meizu.lifekit.utils.timing;

import java.util.Map;
import java.util.TimeZone;

public class TimingJsonValues {
    private String deviceUuid;
    private String firstHour;
    private String firstMinute;
    private String secondHour;
    private String secondMinute;
    private Map<String, Object> firstActionParams;
    private Map<String, Object> secondActionParams;
    private String week;
    /**
     * Whole hours of the default zone's raw offset, truncated toward zero and without daylight
     * saving. An offset of +8h gives 28800000 / 3600000 = 8 and "GMT+8", -5h gives "GMT-5", zero
     * gives "GMT+0", and +5:30 gives "GMT+5".
     */
    private static String getAlintTimeZone() {
        int i = TimeZone.getDefault().getRawOffset() / 3600000;
        return i < 0 ? "GMT" + i : "GMT+" + i;
    }

    /**
     * Computed for each instance when it is constructed; there is no setter.
     */
    private  String timeZone=getAlintTimeZone();

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public Map<String, Object> getFirstActionParams() {
        return firstActionParams;
    }

    public String getFirstHour() {
        return firstHour;
    }
    public String getFirstMinute() {
        return firstMinute;
    }

    public Map<String, Object> getSecondActionParams() {
        return secondActionParams;
    }
    public  String getSecondHour(){
        return secondHour;
    }
    public String getSecondMinute(){
        return  secondMinute;
    }

    public String getTimeZone() {
        return timeZone;
    }
    public String getWeek(){
        return week;
    }
    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setFirstActionParams(Map<String, Object> firstActionParams) {
        this.firstActionParams = firstActionParams;
    }

    public void setFirstHour(String firstHour) {
        this.firstHour = firstHour;
    }
    public void setFirstMinute(String firstMinute) {
        this.firstMinute = firstMinute;
    }
    public void setSecondActionParams(Map<String, Object> secondActionParams) {
        this.secondActionParams = secondActionParams;
    }
    public  void setSecondHour(String secondHour){
        this.secondHour=secondHour;
    }
    public void setSecondMinute(String secondMinute){
        this.secondMinute=secondMinute;
    }
    public void setWeek(String week){
        this.week=week;
    }
}
