/*
 * Converts between epoch milliseconds and date strings, durations and day boundaries, always using
 * the default time zone and locale. Each call builds a new SimpleDateFormat, and the parsers
 * return the current time on ParseException instead of throwing. The day helpers either round-trip
 * through a yyyy-MM-dd string or use raw-offset arithmetic. The two date-key formats differ:
 * buildDateKey pads to yyyyMMdd, while formatDateKey gives unpadded y-M-d.
 */
package com.meizu.lifekit.utils.device2;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class TimeFormatter {
    private static final String tag = TimeFormatter.class.getSimpleName();

    public static long parseDateTime(String dateTime) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date d;
        try {
            d = sf.parse(dateTime);
        } catch (ParseException e) {
            Log.d(tag,e.getMessage());
            // An unparseable string yields the current time, so callers cannot tell bad input from
            // now.
            d = new Date();
        }
        return d.getTime();
    }
    /**
     * 根据给定日期格式转换
     */
    public static long parseDate(String dateTime, String dateFormat) {
        SimpleDateFormat sf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        Date d;
        try {
            d = sf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            d = new Date();
        }
        return d.getTime();
    }

    public static String generateUniqueId() {
        String time = formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss");
        Random random = new Random();
        // nextFloat lies in [0, 1), giving 0 to 999999 without padding. The ID is therefore the
        // 14-digit timestamp followed by 1 to 6 digits, and two calls in the same second differ
        // only in that suffix.
        String rnd = String.valueOf((int) (random.nextFloat() * 1000000));
        return time + rnd;
    }

    public static String getYearFromAge(int age) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // Only the year is derived and the rest is always -01-01, so an age of 30 gives the
        // current year minus 30 followed by -01-01.
        String yearDate = (c.get(Calendar.YEAR)-age)+"-01-01";
        Log.v(tag,"getYearFromAge: year "+yearDate);
        return yearDate;
    }
    public static String buildDateKey(int year,int month,int day){
        // Returns null for negative years, months outside 1..12 and days outside 1..31. Days are
        // not checked against the month, so day 31 of month 2 passes.
        if((year<0)||(month<1||month>12)||(day<1||day>31)){
            return null;
        }
        StringBuilder dateKey=new StringBuilder();
        dateKey.append(year);
        // Month and day are padded to two digits but the year is not, so month 7 and day 5 give
        // the year followed by 0705.
        if(month<10){
            dateKey.append(0);
        }
        dateKey.append(month);
        if(day<10){
            dateKey.append(0);
        }
        dateKey.append(day);
        return dateKey.toString();
    }
    public static String formatDateKey(long timestamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        // Calendar months count from 0, hence the +1. There is no padding, so the first day of the
        // first month ends in -1-1.
        String dateKey = c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"
                +c.get(Calendar.DAY_OF_MONTH);
        Log.v(tag,"TimeMillis: "+timestamp+" To DateKey: "+dateKey);
        return dateKey;
    }
    public static String formatTime(long timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static boolean isBeforeNextDay(long timestamp, long unUploadedTimestamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        Calendar cc = Calendar.getInstance();
        cc.setTimeInMillis(unUploadedTimestamp);
        // Moves c to 01:00:00 of the next day. The lenient Calendar rolls day+1 into the next
        // month or year, and the millisecond field of timestamp is kept because set does not clear
        // it.
        c.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)+1,1,0,0);
        return cc.before(c);
    }

    public static long parseCompactDate(String date) {

        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date d;
        try {
            d = sf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            d = new Date();
        }
        return d.getTime();
    }

    public static String padZero(int value) {
        return value < 10 ? "0" + value : "" + value;
    }

    public static String formatDuration(long duration) {
        if(duration<=0){
            return "00:00";
        }
        // Splits milliseconds into hours, minutes and whole seconds. For example, 3,725,000 ms
        // gives 1, 2 and 5, so "01:02:05"; 59,999 ms gives "00:59" because a zero hour is dropped.
        int hour = (int) (duration / (60 * 60 * 1000));
        int minute = (int) ((duration%(60*60*1000))/ (60 * 1000));
        int second = (int) ((duration-(long) hour*60*60*1000-(long) minute*60*1000)/1000);
        if (hour == 0) {
            return padZero(minute) + ":" + padZero(second) ;
        }
        return padZero(hour) + ":" + padZero(minute) + ":" + padZero(second);
    }
    public static String formatElapsedSeconds(long elapsedSeconds) {
        if(elapsedSeconds<=0){
            return "00:00";
        }
        int hour = (int) (elapsedSeconds / (60 * 60));
        int minute = (int) ((elapsedSeconds%(60*60))/ (60 ));
        // The same split in seconds: 125 gives minute 2 and second 5, so "02:05"; hours are not
        // capped at 24.
        int second = (int) (elapsedSeconds-hour*60*60-minute*60);
        if (hour == 0) {
            return padZero(minute) + ":" + padZero(second) ;
        }
        return padZero(hour) + ":" + padZero(minute) + ":" + padZero(second);
    }

    public static String getDateKey(long time) {
        return formatDateKey(time);
    }


    public static long toLocalDayStart(long dayStart) {
        long day = 0l;
        Log.v(tag, "BeforeFormat: " + dayStart + " toDate: " + new Date(dayStart));
        // Uses only the raw offset, so daylight saving is ignored, and takes off the local time of
        // day. For example, with an offset of 28,800,000 and a dayStart of 64,800,000, the sum is
        // 93,600,000, the remainder is 7,200,000, and the result is 57,600,000 (local midnight).
        long millisOfDay = (((long) TimeZone.getDefault().getRawOffset() + dayStart) % (60 * 60 * 24 * 1000));
        day = dayStart - millisOfDay;
        Log.v(tag, "AfterFormat: " + day + " toDate: " + new Date(day));
        return day;
    }
    /**
     * 转化为 yyyy-MM-dd 00:00:00.000
     */
    public static long truncateToDay(long dayStart) {
        long day = 0l;
        Log.v(tag, "BeforeFormat: " + dayStart + " toDate: " + new Date(dayStart));
        // Formatting to yyyy-MM-dd and parsing back drops the time of day in the default zone,
        // with daylight saving applied.
        String dateKey=formatTime(dayStart,"yyyy-MM-dd");
        day=parseDate(dateKey,"yyyy-MM-dd");
        Log.v(tag, "AfterFormat: " + day + " toDate: " + new Date(day));
        return day;
    }
    public static boolean isSameDay(long sleepTime) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        // Compares the calendar dates of now and sleepTime in the default zone rather than
        // checking a 24-hour window.
        String date1 = sf.format(new Date(System.currentTimeMillis()));
        String date2 = sf.format(new Date(sleepTime));
        if (date1.equals(date2)) {
            return true;
        }
        return false;
    }
    public static String formatDateTime(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
        return sf.format(new Date(time));
    }
}
