/*
 * Mirrors the intelligent warning switch into activity.enabled, which onStop copies into the
 * uploaded alarm settings; it also fires when refreshUi or updateDayText set the switch in code.
 */
package com.meizu.lifekit.devices.jiafeigou.settings;

import android.widget.CompoundButton;

class IntelligenceSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final KanjiawangSettingActivity activity;

    IntelligenceSwitchListener(KanjiawangSettingActivity kanjiawangSettingActivity) {
        this.activity = kanjiawangSettingActivity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.enabled = isChecked;
    }
}
