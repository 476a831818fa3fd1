/*
 * Opens the history screen for BongNewActivity's selected tab: tab 0 goes to step history, and any
 * other tab goes to heart rate history for the device MAC.
 */
package com.meizu.lifekit.devices.bong;

import android.content.Intent;
import android.view.View;

import com.meizu.lifekit.devices.stepcount.StepHistoryActivity;

class HistoryClickListener implements android.view.View.OnClickListener {
    final BongNewActivity activity;

    HistoryClickListener(BongNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedTab == 0) {
            // step
            final Intent intent = new Intent(activity, StepHistoryActivity.class);
            // The key is the device's detail product id, or 1537 when no device is loaded, so the
            // step screen always gets a key.
            intent.putExtra("source_key", activity.device != null ? activity.device.getDetailProductId() : 1537);
            activity.startActivity(intent);
        } else {
            // hr history activity
            final Intent intent = new Intent(activity, HeartRateHistoryActivity.class);
            intent.putExtra("deviceMac", activity.deviceMac);
            activity.startActivity(intent);
        }
    }
}
