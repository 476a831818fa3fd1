/*
 * Opens BongSettingActivity for BongNewActivity's device, passing its MAC as "deviceMac", as menu
 * row 0 in BongNewItemClickListener also does.
 */
package com.meizu.lifekit.devices.bong;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements android.view.View.OnClickListener {
    final BongNewActivity activity;

    SettingsClickListener(BongNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // open settings
        final Intent intent = new Intent(activity, BongSettingActivity.class);
        intent.putExtra("deviceMac", activity.deviceMac);
        activity.startActivity(intent);
    }
}
