/*
 * Stores the picked on date as formatted text and shows it. The picker's month is zero-based, so
 * one is added: March arrives as 2 and is formatted as 3.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class TimerOnDateSetListener implements DatePickerDialog.OnDateSetListener {
    final SpAddTimerTaskActivity activity;

    TimerOnDateSetListener(SpAddTimerTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.onDate = activity.formatDate(year, monthOfYear + 1, dayOfMonth);
        activity.onDateView.setText(activity.onDate);
    }
}
