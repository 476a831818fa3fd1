/*
 * Stores the on time picked for a timer task as text formatted by the activity and shows it.
 * Unlike the periodic listener, it keeps no numeric hour, minute or set flag.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimerOnTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final SpAddTimerTaskActivity activity;

    TimerOnTimeSetListener(SpAddTimerTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.onTime = activity.formatTime(hourOfDay, minute);
        activity.onTimeView.setText(activity.onTime);
    }
}
