package com.talririo.jfglibrary.entity;

import java.util.Locale;

/**
 * 报警设置; 时间 "HH:mm", 云端为 (时 << 8 | 分); days 为 7 位星期掩码, 周一在最高位
 */
public class AlarmInfo {
    public String cid;
    public String startTime;
    public String endTime;
    public int days;
    public int sound;
    public int sound_long;
    public int auto_record;
    public boolean isEnabled;
    public boolean isLedOpen;
    public boolean isNTSC;
    public boolean isMobile;
    public boolean isPush;
    public int sensitivity;
    public int direction;
    public int timezone;
    public String timezonestr;
    public String vid;
    public String location;

    public static boolean isSelectedDay(int days, int index) {
        return ((days >> (6 - index)) & 1) == 1;
    }

    public static int parseTime(String time) {
        String[] parts = time.split(":");
        return (Integer.parseInt(parts[0].trim()) << 8) | Integer.parseInt(parts[1].trim());
    }

    public static String parse2Time(int time) {
        return String.format(Locale.US, "%02d:%02d", (time >> 8) & 0xff, time & 0xff);
    }
}
