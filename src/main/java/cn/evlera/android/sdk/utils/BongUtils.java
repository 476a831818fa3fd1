package cn.evlera.android.sdk.utils;

import cn.evlera.android.sdk.BongConst;

import java.util.Calendar;

public class BongUtils {

    public static byte[] getCommandLight(int intensity) {
        return HexUtil.decodeHex(BongConst.COM_LIGHT.toCharArray());
    }

    public static byte[] getCommandVibrate(int intensity) {
        return HexUtil.decodeHex(BongConst.COM_VIBRATE.toCharArray());
    }

    public static byte[] getCommandSensorStart() {
        return HexUtil.decodeHex(BongConst.COM_XYZ_START.toCharArray());
    }

    public static byte[] getCommandSensorEnd() {
        return HexUtil.decodeHex(BongConst.COM_XYZ_END.toCharArray());
    }

    public static byte[] getCommondSyncByUpdate() {
        return HexUtil.decodeHex(BongConst.COM_DATA_SYN_UPDATE.toCharArray());
    }

    /** Sync command followed by start and end time, each packed as the band packs a record's time. */
    public static byte[] getCommondSyncByTime(long start, long end) {
        String hex = BongConst.COM_DATA_SYN_BY_TIME + packTime(start) + packTime(end);
        return HexUtil.decodeHex(hex.toCharArray());
    }

    /** month(4) day(5) hour(5) minute(6) 00 year-2000(6) 0000, as eight hex digits. */
    static String packTime(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        long bits = ((long) (c.get(Calendar.MONTH) + 1) << 28)
                | ((long) c.get(Calendar.DAY_OF_MONTH) << 23)
                | ((long) c.get(Calendar.HOUR_OF_DAY) << 18)
                | ((long) c.get(Calendar.MINUTE) << 12)
                | ((long) ((c.get(Calendar.YEAR) - 2000) & 0x3F) << 4);
        return String.format("%08x", bits);
    }

    /** A record time is valid when it is a real date within the days the band stores, not in the future. */
    public static boolean isThisBongDataValidByTime2(int year, int month, int day, int hour, int minute) {
        if (month < 1 || month > 12 || day < 1 || day > 31 || hour > 23 || minute > 59) return false;
        Calendar c = Calendar.getInstance();
        c.setLenient(false);
        c.clear();
        try {
            c.set(year, month - 1, day, hour, minute);
            long time = c.getTimeInMillis();
            long now = System.currentTimeMillis();
            return time <= now + 60000L && time >= now - BongConst.daysBongCanStore * 24L * 3600000L;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static void byteToBit(byte[] bytes, StringBuilder sb) {
        for (byte b : bytes) {
            for (int i = 7; i >= 0; i--) {
                sb.append((b >> i) & 1);
            }
        }
    }
}
