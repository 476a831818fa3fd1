/*
 * Holds one data record: integer counters such as step, quiet, walk, run and swim, two flags, an
 * amp value, sleep fields and a timestamp kept in two forms, a millisecond dataTime and a text
 * time. getDataTimeBoth chooses between the two time forms, copy and getMockBongData build partial
 * records, and toCSV and toString turn a fixed set of fields into text. No method checks its
 * input; every setter stores exactly what it is given.
 */
package cn.evlera.android.sdk.model.bong;

import android.text.TextUtils;

import cn.evlera.android.sdk.model.BaseModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class BongData extends BaseModel {
    private int alert;
    private long amp;
    private String bongDate;
    private int bongFlag;
    private String bongType;
    private int carlories;
    private int chargeFlag;
    private long dataTime;
    private long id;
    private int move;
    private String prediction;
    private int quiet;
    private int run;
    private int sleepAllQuiet;
    private String sleepMode;
    private String startTime;
    private int step;
    private String stopTime;
    private int swim;
    private String time;
    private int todaySleepIndex;
    private int upload = 0;
    private int walk;

    /**
     * Builds a placeholder record: quiet is 30, amp is -1, time takes the day text and dataTime
     * the given milliseconds, while every other counter and id stay zero.
     */
    public static BongData getMockBongData(String day, long startTime) {
        BongData data = new BongData();
        data.quiet = 30;
        data.amp = -1;
        data.time = day;
        data.dataTime = startTime;
        data.setAmp(-1);
        return data;
    }

    /**
     * Copies only the seven activity counters, amp and the two flags; id, both time fields and
     * every string field keep their defaults, so the copy has no timestamp until the caller sets
     * one.
     */
    public BongData copy() {
        BongData data = new BongData();
        data.setStep(getStep());
        data.setQuiet(getQuiet());
        data.setAlert(getAlert());
        data.setMove(getMove());
        data.setRun(getRun());
        data.setWalk(getWalk());
        data.setSwim(getSwim());
        data.setAmp(getAmp());
        data.setBongFlag(getBongFlag());
        data.setChargeFlag(getChargeFlag());
        return data;
    }

    public int getAlert() {
        return this.alert;
    }

    public long getAmp() {
        return this.amp;
    }

    public int getBongFlag() {
        return this.bongFlag;
    }

    public String getBongType() {
        return this.bongType;
    }

    public int getCarlories() {
        return this.carlories;
    }

    public int getChargeFlag() {
        return this.chargeFlag;
    }

    public long getDataTime() {
        return this.dataTime;
    }

    /**
     * Returns the record time in milliseconds: dataTime when it is positive, else time parsed as
     * yyyy-MM-dd HH:mm:ss in the default time zone, else 0. For example, dataTime 0 with a null or
     * empty time gives 0, and text that does not parse also gives 0 rather than an exception.
     */
    public long getDataTimeBoth() {
        long time = 0;
        // A new formatter on each call means no SimpleDateFormat state is shared between calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if (this.dataTime > 0) {
                time = this.dataTime;
            } else if (!TextUtils.isEmpty(this.time)) {
                time = format.parse(this.time).getTime();
            }
            return time;
        } catch (ParseException e) {
            return 0;
        }
    }

    public long getId() {
        return this.id;
    }

    public int getMove() {
        return this.move;
    }

    public String getPrediction() {
        return this.prediction;
    }

    public int getQuiet() {
        return this.quiet;
    }

    public int getRun() {
        return this.run;
    }

    public int getSleepAllQuiet() {
        return this.sleepAllQuiet;
    }

    public String getSleepMode() {
        return this.sleepMode;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public int getStep() {
        return this.step;
    }

    public String getStopTime() {
        return this.stopTime;
    }

    public int getSwim() {
        return this.swim;
    }

    public String getTime() {
        return this.time;
    }

    public int getTodaySleepIndex() {
        return this.todaySleepIndex;
    }

    public int getWalk() {
        return this.walk;
    }

    /**
     * Ignores this record's own fields: it fills a fresh DateObject with the five values and
     * returns that object's getTime string.
     */
    public String parseTimeToString(int year, int month, int day, int hour, int minute) {
        DateObject date = new DateObject();
        date.setYear(year);
        date.setMonth(month);
        date.setDay(day);
        date.setHour(hour);
        date.setMinute(minute);
        return date.getTime();
    }

    public void setAlert(int alert) {
        this.alert = alert;
    }

    public void setAmp(long amp) {
        this.amp = amp;
    }

    public void setBongDate(String bongDate) {
        this.bongDate = bongDate;
    }

    public void setBongFlag(int bongFlag) {
        this.bongFlag = bongFlag;
    }

    public void setBongType(String bongType) {
        this.bongType = bongType;
    }

    public void setCarlories(int carlories) {
        this.carlories = carlories;
    }

    public void setChargeFlag(int chargeFlag) {
        this.chargeFlag = chargeFlag;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    public void setMove(int move) {
        this.move = move;
    }

    public void setPrediction(String prediction) {
        this.prediction = prediction;
    }

    public void setQuiet(int quiet) {
        this.quiet = quiet;
    }

    public void setRun(int run) {
        this.run = run;
    }

    public void setSleepAllQuiet(int sleepAllQuiet) {
        this.sleepAllQuiet = sleepAllQuiet;
    }

    public void setSleepMode(String sleepMode) {
        this.sleepMode = sleepMode;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public void setSwim(int swim) {
        this.swim = swim;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTodaySleepIndex(int todaySleepIndex) {
        this.todaySleepIndex = todaySleepIndex;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public void setWalk(int walk) {
        this.walk = walk;
    }

    /**
     * Twelve values in a fixed order (time, id, step, quiet, alert, move, walk, run, swim,
     * bongFlag, chargeFlag, amp), each followed by a comma, so the line ends with one, and a null
     * time prints as null. A mock record for day d gives d,0,0,30,0,0,0,0,0,0,0,-1,.
     */
    public String toCSV() {
        return this.time + "," + this.id + "," + this.step + "," + this.quiet + "," + this.alert + "," + this.move + "," + this.walk + "," + this.run + "," + this.swim + "," + this.bongFlag + "," + this.chargeFlag + "," + this.amp + ",";
    }

    /**
     * Lists the same twelve fields as toCSV in a different order, with time in quotes.
     */
    public String toString() {
        return "BongData{id=" + this.id + ", step=" + this.step + ", move=" + this.move + ", walk=" + this.walk + ", run=" + this.run + ", swim=" + this.swim + ", quiet=" + this.quiet + ", alert=" + this.alert + ", bongFlag=" + this.bongFlag + ", chargeFlag=" + this.chargeFlag + ", amp=" + this.amp + ", time='" + this.time + '\'' + '}';
    }
}
