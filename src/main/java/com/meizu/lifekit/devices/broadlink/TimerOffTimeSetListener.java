/*
 * Stores the off time picked for a timer task as text formatted by the activity and shows it in
 * the off-time view. Only the text is kept.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimerOffTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final SpAddTimerTaskActivity activity;

    TimerOffTimeSetListener(SpAddTimerTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
        activity.offTime = activity.formatTime(hourOfDay, minute);
        activity.offTimeView.setText(activity.offTime);
    }
}
