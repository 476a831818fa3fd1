/*
 * Holds one day of step counts for a bracelet as a LitePal DataSupport row, with steps kept per
 * hour in a JSON object keyed by hour text. The constructor builds the "year-month-day" text and a
 * start-of-day timestamp, and it starts with an empty map. putAndAddStepData adds to an hour's
 * count and writes the map back to stepJsonStr. setStepJsonStr rebuilds stepJson from text, and
 * getTotalStepInThisDay sums the map.
 */
package com.meizu.lifekit.entity.bong;

import android.util.Log;

import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.TimeFormatter;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 运动实体
 *
 */
public class BongSportData extends DataSupport {

    private String deviceMac;


    /**
     * 记录手环完成今日的同步小时
     */
    private int syncHour;

    /**
     * 记录手环完成今日的同步分钟
     */
    private int syncMinute;


    /**
     * 年 如2014
     */
    private int year;

    /**
     * 月 如8，即8月
     */
    private int month;

    /**
     * 日 如28
     */
    private int day;


    /**
     * 日期2014-8-28
     */
    private String date;

    /**
     * 当前日期、时间 00:00:00
     */
    private long dateTime;

    /**
     * 标识该日步数数据上传过
     */
    private boolean uploaded;

    /**
     * 使用JSON存储每日的步数数据
     */
    protected JSONObject stepJson;
    /**
     * Serialized copy of stepJson; it is refreshed after each successful putAndAddStepData and
     * parsed again by setStepJsonStr.
     */
    private String stepJsonStr;

    /**
     * Log tag used by putAndAddStepData; setStepJsonStr logs under a separate literal tag.
     */
    public final static String TAG = BongSportData.class.getSimpleName();
    /**
     * Set only through setName; it is not part of toString.
     */
    private String name;

    /**
     * Same date derivation as in the heart-rate record: month is 1-based, so (2014, 8, 28) gives
     * "2014-8-28" and Calendar month 7.
     */
    public BongSportData(String deviceMac, int year, int month, int day) {
        this.deviceMac = deviceMac;
        this.year = year;
        this.month = month;
        this.day = day;

        /**处理日期**/
        this.date = year + "-" + month + "-" + day;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, this.year);
        calendar.set(Calendar.MONTH, this.month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, this.day);
        this.dateTime = TimeFormatter.toDayStart(calendar.getTimeInMillis());

        stepJson = new JSONObject();
        stepJsonStr = stepJson.toString();
    }

    public String getDate() {
        return date;
    }

    public long getDateTime() {
        return dateTime;
    }

    public int getDay() {
        return day;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public int getMonth() {
        return month;
    }

    public String getName() {
        return name;
    }

    public JSONObject getStepJson() {
        return stepJson;
    }

    public String getStepJsonStr() {
        return stepJsonStr;
    }

    public int getSyncHour() {
        return syncHour;
    }

    public int getSyncMinute() {
        return syncMinute;
    }

    /**
     * 获取该天步数
     */
    public int getTotalStepInThisDay() {
        // Adds up only keys "0" to "23", with absent keys counted as 0. For example,
        // {"8":1200,"9":300} gives 1500, and a value stored under "24" is never counted.
        int totalStep = 0;
        for (int i = 0; i < 24; i++) {
            totalStep += stepJson.optInt(String.valueOf(i));
        }
        return totalStep;
    }

    public int getYear() {
        return year;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    /**
     * 按小时累加步数
     */
    public void putAndAddStepData(int hour, int step) {

        String hourStr = String.valueOf(hour);

        // optInt gives 0 for an hour not yet stored, so the first call simply stores step. If hour
        // 8 holds 1200, adding 300 stores 1500; a negative step lowers the count.
        int stepTmp = stepJson.optInt(hourStr);
        try {
            stepJson.put(hourStr, stepTmp + step);
            stepJsonStr = stepJson.toString();
            Logger2.log(TAG, "stepJsonStr:" + stepJsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Bad JSON leaves stepJson empty while stepJsonStr keeps the raw text, so
     * getTotalStepInThisDay returns 0 until a later put rewrites the string.
     */
    public void setStepJsonStr(String stepJsonStr) {
        this.stepJsonStr = stepJsonStr;

        try {
            stepJson = new JSONObject(stepJsonStr);
        } catch (JSONException e) {
            Log.e("BongNewData", "JSONException", e);
            stepJson = new JSONObject();
        }
    }

    public void setSyncHour(int syncHour) {
        this.syncHour = syncHour;
    }

    public void setSyncMinute(int syncMinute) {
        this.syncMinute = syncMinute;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Leaves out name, dateTime and the JSON object; the per-hour steps appear only through
     * stepJsonStr.
     */
    @Override
    public String toString() {
        return "BongSportData{" +
                "deviceMac='" + deviceMac + '\'' +
                ", syncHour=" + syncHour +
                ", syncMinute=" + syncMinute +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", date='" + date + '\'' +
                ", uploaded=" + uploaded +
                ", stepJsonStr='" + stepJsonStr + '\'' +
                '}';
    }
}
