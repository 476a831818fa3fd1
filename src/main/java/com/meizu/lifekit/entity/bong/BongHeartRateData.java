/*
 * Holds one day of heart-rate readings for a bracelet and extends LitePal's DataSupport, so it can
 * be stored as a database row. The constructors build the "year-month-day" text and a start-of-day
 * timestamp, and they begin with an empty per-hour JSON map. putAndCalculateHeartRate folds each
 * reading into the entry for its hour, which holds the max, min, count and running average. It
 * then writes the whole map back to heartRateStr. setHeartRateStr goes the other way and rebuilds
 * heartRateJson from text, so the object and the string stay in step only through these two
 * methods.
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
 * 今日心率数据
 *
 */

public class BongHeartRateData extends DataSupport {

    /**
     * Set only by the four-argument constructor or by setDeviceMac; the three-argument constructor
     * leaves it null.
     */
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
     * 标识该日心率数据是否上传过
     */
    private boolean uploaded;

    /**
     * 每小时最大心率值
     */
    public final static String MAX_HEART_RATE = "maxHeartRate";

    /**
     * 每小时最小心率值
     */
    public final static String MIN_HEART_RATE = "minHeartRate";

    /**
     * 每小时心率测试总次数
     */
    public final static String MEASURE_COUNT = "measureCount";

    /**
     * 每小时心率测试平均值
     */
    public final static String AVG_HEART_RATE = "avgHeartRate";

    /**
     * 使用JSON存储每日的心率数据 （每小时最大心率值,最小心率值,总次数,平均值）
     */

    protected JSONObject heartRateJson;
    /**
     * Serialized copy of heartRateJson, for example {"9":{"maxHeartRate":80,...}}; it is refreshed
     * after every successful put, and setHeartRateStr uses it as the source when the object is
     * rebuilt.
     */
    private String heartRateStr;

    /**
     * Month is 1-based here, which is why the Calendar call below subtracts 1 from it. For (2014,
     * 8, 28) the date becomes "2014-8-28" with no zero padding, and the calendar is set to 28
     * August 2014 before TimeFormatter.toDayStart turns it into dateTime. The time of day still
     * comes from Calendar.getInstance until toDayStart handles it. Calendar is lenient, so day 31
     * with month 2 rolls into March instead of failing.
     */
    public BongHeartRateData(String deviceMac, int year, int month, int day) {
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
        // Starting from an empty object means heartRateStr is "{}" rather than null, and the first
        // reading for any hour takes the creation branch of putAndCalculateHeartRate.
        heartRateJson = new JSONObject();
        heartRateStr = heartRateJson.toString();
    }

    /**
     * Same date handling as the four-argument constructor, but deviceMac stays null until
     * setDeviceMac is called.
     */
    public BongHeartRateData(int year, int month, int day) {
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
        heartRateJson = new JSONObject();
        heartRateStr = heartRateJson.toString();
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

    /**
     * Returns the live object, so a change made through it does not show up in heartRateStr until
     * the next putAndCalculateHeartRate.
     */
    public JSONObject getHeartRateJson() {
        return heartRateJson;
    }

    public String getHeartRateStr() {
        return heartRateStr;
    }

    public int getMonth() {
        return month;
    }

    public int getSyncHour() {
        return syncHour;
    }

    public int getSyncMinute() {
        return syncMinute;
    }

    public int getYear() {
        return year;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    /**
     * 按小时记录心率，更新该小时的最大值、最小值、次数与平均值
     */
    public void putAndCalculateHeartRate(int hour, int heartRate) {

        // Hours are keyed by their plain decimal text, so hour 9 is "9"; hour is not
        // range-checked.
        String hourStr = String.valueOf(hour);

        // optJSONObject gives null when the hour is absent or its value is not an object, and both
        // cases start a fresh entry in the else branch.
        JSONObject heartRateHourJson = heartRateJson.optJSONObject(hourStr);

        if (heartRateHourJson != null) {

            // optInt returns 0 for a missing key, so a partial entry behaves as if that field were
            // 0.
            int maxHeartRateTmp = heartRateHourJson.optInt(MAX_HEART_RATE);
            int minHeartRateTmp = heartRateHourJson.optInt(MIN_HEART_RATE);
            int measureCountTmp = heartRateHourJson.optInt(MEASURE_COUNT);
            int avgHeartRateTmp = heartRateHourJson.optInt(AVG_HEART_RATE);

            try {
                if (heartRate > maxHeartRateTmp) {
                    heartRateHourJson.put(MAX_HEART_RATE, heartRate);
                }
                if (heartRate < minHeartRateTmp) {
                    heartRateHourJson.put(MIN_HEART_RATE, heartRate);
                }
                heartRateHourJson.put(MEASURE_COUNT, measureCountTmp + 1);
                // Integer running average, truncated at each step. For example, with count 2, a
                // stored average of 70 and a new reading of 75, the result is (2*70+75)/3 = 215/3
                // = 71. Because each step reuses the already truncated value, the error can build
                // up over many readings.
                avgHeartRateTmp = (measureCountTmp * avgHeartRateTmp + heartRate) / (measureCountTmp + 1);
                heartRateHourJson.put(AVG_HEART_RATE, avgHeartRateTmp);

                // The hour object was already changed in place, so this put only binds the same
                // reference to the same key again.
                heartRateJson.put(hourStr, heartRateHourJson);

                // If a put above throws, this line is skipped and heartRateStr keeps its previous
                // text, even though the JSON object may already be partly updated.
                heartRateStr = heartRateJson.toString();
                Logger2.log("BongNewData", "heartRateStr: " + heartRateStr);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // The first reading of an hour sets max, min and average to that reading, with count
            // 1.
            heartRateHourJson = new JSONObject();

            try {
                heartRateHourJson.put(MAX_HEART_RATE, heartRate);
                heartRateHourJson.put(MIN_HEART_RATE, heartRate);
                heartRateHourJson.put(MEASURE_COUNT, 1);
                heartRateHourJson.put(AVG_HEART_RATE, heartRate);

                heartRateJson.put(hourStr, heartRateHourJson);
                heartRateStr = heartRateJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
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

    /**
     * On malformed text the error is logged and heartRateJson becomes empty. heartRateStr still
     * holds the bad text, so the two disagree until the next putAndCalculateHeartRate overwrites
     * the string.
     */
    public void setHeartRateStr(String heartRateStr) {
        this.heartRateStr = heartRateStr;

        try {
            heartRateJson = new JSONObject(heartRateStr);
        } catch (JSONException e) {
            Log.e("BongNewData", "JSONException", e);
            heartRateJson = new JSONObject();
        }
    }

    public void setMonth(int month) {
        this.month = month;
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
     * Leaves out dateTime and the JSON object; the hourly data appears only through heartRateStr.
     */
    @Override
    public String toString() {
        return "BongHeartRateData{" +
                "deviceMac='" + deviceMac + '\'' +
                ", syncHour=" + syncHour +
                ", syncMinute=" + syncMinute +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", date='" + date + '\'' +
                ", uploaded=" + uploaded +
                ", heartRateStr='" + heartRateStr + '\'' +
                '}';
    }
}
