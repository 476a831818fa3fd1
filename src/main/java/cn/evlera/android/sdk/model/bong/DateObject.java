package cn.evlera.android.sdk.model.bong;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** A band record's time; getTime() is the "yyyy-MM-dd HH:mm:ss" form BongData parses back. */
public class DateObject {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    public void setYear(int year) { this.year = year; }

    public void setMonth(int month) { this.month = month; }

    public void setDay(int day) { this.day = day; }

    public void setHour(int hour) { this.hour = hour; }

    public void setMinute(int minute) { this.minute = minute; }

    public long getTimeAsLong() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute, 0);
        return c.getTimeInMillis();
    }

    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(getTimeAsLong());
    }
}
