package com.meizu.lifekit.utils.common;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;

/** A calendar day (month 0-based, as DatePicker gives it) in the user's date format. */
public class DateUtil {

    public static String formatDate(Context context, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return DateUtils.formatDateTime(context, c.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }
}
