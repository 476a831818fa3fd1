/*
 * Builds localized duration and date strings by joining numbers with unit strings from resources.
 */
package com.meizu.lifekit.utils.device2;

import android.content.Context;

import com.meizu.lifekit.R;

public class TimeTextFormatter {

    public static String formatMinutes(Context context, int totalMinutes) {
        StringBuilder sb = new StringBuilder();
        // From 60 minutes up, splits into hours and leftover minutes without padding, so 125 gives
        // 2, hour_unit, 5, minute_unit.
        if (totalMinutes >= 60) {
            sb.append(totalMinutes / 60);
            sb.append(context.getString(R.string.hour_unit));
            sb.append(totalMinutes % 60);
            sb.append(context.getString(R.string.minute_unit));
        } else {
            sb.append(totalMinutes);
            sb.append(context.getString(R.string.minute_unit));
        }
        return sb.toString();
    }
    
    public static String formatBongDate(Context context, int year, int month, int day) {
        StringBuilder sb = new StringBuilder();
        // Values are appended as given, with no padding or range check.
        sb.append(year).append(context.getString(R.string.bong_year));
        sb.append(month).append(context.getString(R.string.bong_month));
        sb.append(day).append(context.getString(R.string.bong_day));
        return sb.toString();
    }
}
