/*
 * Toggles whether a period task has an end time. It dims or restores the end-time views and
 * updates offTimeSet and offTime on the owning SpAddPeriodTaskActivity.
 */
package com.meizu.lifekit.devices.broadlink;

import android.widget.CompoundButton;

class EndTimeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SpAddPeriodTaskActivity activity;

    EndTimeSwitchListener(SpAddPeriodTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            activity.offTimeView.setAlpha(1.0f);
            activity.offTimePickView.setAlpha(1.0f);
            activity.offTimeSet = true;
        } else {
            activity.offTimeView.setAlpha(0.5f);
            activity.offTimePickView.setAlpha(0.5f);
            activity.offTimeSet = false;
        }
        // Off shows the placeholder text. On fills in the current time formatted with timeFormat,
        // which replaces any earlier picked value.
        if (!activity.offTimeSet) {
            activity.offTime = "--:--";
        } else {
            activity.offTime = activity.timeFormat.format(System.currentTimeMillis());
        }
        activity.offTimeView.setText(activity.offTime);
    }
}
