/*
 * Stores the picked off date as formatted text and shows it. DatePickerDialog counts months from
 * zero, so the month is raised by one, turning 11 into 12 for December.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class TimerOffDateSetListener implements DatePickerDialog.OnDateSetListener {

    final SpAddTimerTaskActivity activity;

    TimerOffDateSetListener(SpAddTimerTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
        activity.offDate=activity.formatDate(year,monthOfYear+1,dayOfMonth);
        activity.offDateView.setText(activity.offDate);
    }
}
