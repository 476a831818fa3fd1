/*
 * Watches Wi-Fi state broadcasts for BrdLnkConfigProgressActivity and stops its progress view when
 * the reported state is 1.
 */
package com.meizu.lifekit.devices.broadlink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WifiStateReceiver extends BroadcastReceiver {
    final BrdLnkConfigProgressActivity activity;


    WifiStateReceiver(BrdLnkConfigProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null && "android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {
            // A broadcast without the wifi_state extra defaults to 1 and is handled like state 1.
            // Every other state falls into the empty default.
            switch (intent.getIntExtra("wifi_state", 1)) {
                // Wi-Fi disabled: stop the progress
                case 1:
                    // The null check skips broadcasts that arrive while progressView is null.
                    if (this.activity.progressView != null) {
                        this.activity.progressView.stopProgress();
                    }
                default:
            }
        }
    }
}
