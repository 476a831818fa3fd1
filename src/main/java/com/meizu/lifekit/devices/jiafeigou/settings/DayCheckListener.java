package com.meizu.lifekit.devices.jiafeigou.settings;

import android.widget.CompoundButton;

class DayCheckListener implements CompoundButton.OnCheckedChangeListener {

    final TimeSettingActivity activity;

    DayCheckListener(TimeSettingActivity timeSettingActivity) {
        this.activity = timeSettingActivity;
    }

    // The tag holds the weekday index; Monday (0) maps to the highest of the seven bits
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int v = ((Integer) buttonView.getTag()).intValue();
        if (isChecked) {
            this.activity.days = this.activity.days + (1 << (6 - v));
        } else {
            this.activity.days = this.activity.days - (1 << (6 - v));
        }
    }
}
