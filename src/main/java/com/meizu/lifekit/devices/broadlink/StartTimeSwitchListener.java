/*
 * Toggles whether a period task has a start time. The switch dims or restores the start-time views
 * and writes the start-time state back into the owning SpAddPeriodTaskActivity.
 */
package com.meizu.lifekit.devices.broadlink;

import android.widget.CompoundButton;

class StartTimeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SpAddPeriodTaskActivity activity;

    StartTimeSwitchListener(SpAddPeriodTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            activity.onTimeView.setAlpha(1.0f);
            activity.onTimePickView.setAlpha(1.0f);
            activity.onTimeSet = true;
        } else {
            activity.onTimeView.setAlpha(0.5f);
            activity.onTimePickView.setAlpha(0.5f);
            activity.onTimeSet = false;
        }

        // Switching on seeds the start time with the current clock time in the activity's format,
        // so an enabled slot never shows the placeholder.
        if (!activity.onTimeSet) {
            activity.onTime = "--:--";
        } else {
            activity.onTime = activity.timeFormat.format(System.currentTimeMillis());
        }
        activity.onTimeView.setText(activity.onTime);
    }
}
