/*
 * Enables or disables the on time of OutletAddPeriodTaskActivity when its switch changes. When
 * off, both on-time views are dimmed to half opacity and the shown time becomes "--:--".
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.widget.CompoundButton;

class StartTimeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final OutletAddPeriodTaskActivity activity;

    StartTimeSwitchListener(OutletAddPeriodTaskActivity outletAddPeriodTaskActivity) {
        this.activity = outletAddPeriodTaskActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String onTime;
        if (isChecked) {
            this.activity.onTimeText.setAlpha(1.0f);
            this.activity.onTimePickText.setAlpha(1.0f);
            this.activity.onTimeSet = true;
        } else {
            this.activity.onTimeText.setAlpha(0.5f);
            this.activity.onTimePickText.setAlpha(0.5f);
            this.activity.onTimeSet = false;
        }
        OutletAddPeriodTaskActivity outletAddPeriodTaskActivity = this.activity;
        if (this.activity.onTimeSet) {
            // Switching on replaces any earlier pick with the current clock time in timeFormat;
            // onHour and onMin keep their old values.
            onTime = this.activity.timeFormat.format(Long.valueOf(System.currentTimeMillis()));
        } else {
            onTime = "--:--";
        }
        outletAddPeriodTaskActivity.onTime = onTime;
        this.activity.onTimeText.setText(this.activity.onTime);
    }
}
