/*
 * device2.TimeFormatter under the names the callers use.
 */
package com.meizu.lifekit.utils.common;

public class TimeFormatter extends com.meizu.lifekit.utils.device2.TimeFormatter {

    public static String format(long timestamp, String format) {
        return formatTime(timestamp, format);
    }

    /** Player position or length, in milliseconds, as [hh:]mm:ss. */
    public static String formatTime(long duration) {
        return com.meizu.lifekit.utils.device2.TimeFormatter.formatDuration(duration);
    }

    /** The camera screens' play-back position or clip length, in seconds, as [hh:]mm:ss. */
    public static String formatTime(int seconds) {
        return formatElapsedSeconds(seconds);
    }

    /** The camera screens' play-back position or clip length, in seconds, as [hh:]mm:ss. */
    public static String formatDuration(long seconds) {
        return formatElapsedSeconds(seconds);
    }

    public static String formatDate(long timestamp) {
        return formatDateKey(timestamp);
    }

    public static long formatDay(long timestamp) {
        return truncateToDay(timestamp);
    }

    public static long startOfDay(long timestamp) {
        return truncateToDay(timestamp);
    }

    public static long getDayStart(long timestamp) {
        return truncateToDay(timestamp);
    }

    public static long toDayStart(long timestamp) {
        return truncateToDay(timestamp);
    }

    public static boolean isToday(long timestamp) {
        return isSameDay(timestamp);
    }

    public static boolean isSameDay(long first, long second) {
        return truncateToDay(first) == truncateToDay(second);
    }

    /** Times written as yyyyMMddHHmmss. */
    public static long parseTime(String time) {
        return parseCompactDate(time);
    }

    public static long toMillis(String dateTime) {
        return parseDateTime(dateTime);
    }

    public static String birthFromAge(int age) {
        return getYearFromAge(age);
    }
}
