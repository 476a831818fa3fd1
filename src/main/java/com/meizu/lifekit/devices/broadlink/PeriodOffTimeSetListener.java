/*
 * Receives the off time picked for a periodic task. It stores the hour and minute both as numbers
 * and as formatted text on the activity, shows the text, and records with offTimeSet that a time
 * was chosen.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class PeriodOffTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final SpAddPeriodTaskActivity activity;

    PeriodOffTimeSetListener(SpAddPeriodTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.offHour = hourOfDay;
        activity.offMin = minute;
        activity.offTime = activity.formatTime(hourOfDay, minute);
        activity.offTimeView.setText(activity.offTime);
        activity.offTimeSet = true;
    }
}
