/*
 * Enables or disables the off time on OutletAddPeriodTaskActivity when its switch changes. When
 * off, both off-time views are dimmed to half opacity and the shown time becomes the "--:--"
 * placeholder.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.widget.CompoundButton;

class EndTimeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final OutletAddPeriodTaskActivity activity;

    EndTimeSwitchListener(OutletAddPeriodTaskActivity outletAddPeriodTaskActivity) {
        this.activity = outletAddPeriodTaskActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String offTime;
        if (isChecked) {
            this.activity.offTimeText.setAlpha(1.0f);
            this.activity.offTimePickText.setAlpha(1.0f);
            this.activity.offTimeSet = true;
        } else {
            this.activity.offTimeText.setAlpha(0.5f);
            this.activity.offTimePickText.setAlpha(0.5f);
            this.activity.offTimeSet = false;
        }
        OutletAddPeriodTaskActivity outletAddPeriodTaskActivity = this.activity;
        if (this.activity.offTimeSet) {
            // Switching on discards any earlier pick and shows the current clock time in the
            // activity's timeFormat; offHour and offMin keep their old values.
            offTime = this.activity.timeFormat.format(Long.valueOf(System.currentTimeMillis()));
        } else {
            offTime = "--:--";
        }
        outletAddPeriodTaskActivity.offTime = offTime;
        this.activity.offTimeText.setText(this.activity.offTime);
    }
}
