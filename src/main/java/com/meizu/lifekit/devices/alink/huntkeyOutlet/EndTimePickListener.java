/*
 * Records the off time chosen in a TimePickerDialog on OutletAddPeriodTaskActivity, keeping the
 * raw hour and minute alongside the formatted text.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class EndTimePickListener implements TimePickerDialog.OnTimeSetListener {
    final OutletAddPeriodTaskActivity activity;

    EndTimePickListener(OutletAddPeriodTaskActivity outletAddPeriodTaskActivity) {
        this.activity = outletAddPeriodTaskActivity;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        this.activity.offHour = hourOfDay;
        this.activity.offMin = minute;
        this.activity.offTime = this.activity.formatTime(hourOfDay, minute);
        this.activity.offTimeText.setText(this.activity.offTime);
        // Picking a time marks the off time as set, even if its switch had cleared the flag.
        this.activity.offTimeSet = true;
    }
}
