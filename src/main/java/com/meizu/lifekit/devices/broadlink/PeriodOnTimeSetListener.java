/*
 * Receives the time chosen in the start-time picker and stores the hour, the minute and the
 * formatted text in the owning SpAddPeriodTaskActivity.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class PeriodOnTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final SpAddPeriodTaskActivity activity;

    PeriodOnTimeSetListener(SpAddPeriodTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.onHour = hourOfDay;
        activity.onMin = minute;
        activity.onTime = activity.formatTime(hourOfDay, minute);
        activity.onTimeView.setText(activity.onTime);
        // Picking a time marks the start time as set even if the start switch was off; the switch
        // itself is not changed here.
        activity.onTimeSet = true;
    }
}
