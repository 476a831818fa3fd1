/*
 * Records the on time chosen in a TimePickerDialog on OutletAddPeriodTaskActivity, keeping the raw
 * hour and minute alongside the formatted text.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class StartTimePickListener implements TimePickerDialog.OnTimeSetListener {
    final OutletAddPeriodTaskActivity activity;

    StartTimePickListener(OutletAddPeriodTaskActivity outletAddPeriodTaskActivity) {
        this.activity = outletAddPeriodTaskActivity;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        this.activity.onHour = hourOfDay;
        this.activity.onMin = minute;
        this.activity.onTime = this.activity.formatTime(hourOfDay, minute);
        this.activity.onTimeText.setText(this.activity.onTime);
        // Picking a time marks the on time as set, even if its switch had cleared the flag.
        this.activity.onTimeSet = true;
    }
}
