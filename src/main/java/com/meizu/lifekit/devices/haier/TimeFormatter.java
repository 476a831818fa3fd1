/*
 * Splits a count of minutes, given as a string, into two-digit hour and minute strings. For
 * example, "125" gives hour 02 and minute 05; hours above 99 keep all their digits.
 */
package com.meizu.lifekit.devices.haier;

class TimeFormatter {
    private String hour;
    private String minute;

    public TimeFormatter(String time) {
        int mHour = Integer.valueOf(time) / 60;
        if (mHour < 10) {
            hour = "0" + mHour;
        } else {
            hour = String.valueOf(mHour);
        }
        int mMinute = Integer.valueOf(time) % 60;

        if (mMinute < 10) {
            minute = "0" + mMinute;
        } else {
            minute = String.valueOf(mMinute);
        }
    }

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }
}
