/*
 * Sends every change of the auto-connect switch straight to BongManager2, passing the new checked
 * state unchanged; nothing else about the activity is consulted.
 */
package com.meizu.lifekit.devices.bong;

import android.widget.CompoundButton;

import com.meizu.lifekit.devices.bong.sync.BongManager2;

class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BongSettingActivity activity;

    SettingCheckListener(BongSettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BongManager2.getInstance().setAutoConnect(isChecked);
    }
}
