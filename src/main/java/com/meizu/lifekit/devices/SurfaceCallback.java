/*
 * Wi-Fi state receiver of ConfigProgressActivity: when Wi-Fi is switched off during set-up it asks
 * the user to turn it on again.
 */
package com.meizu.lifekit.devices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device2.ToastUtil;

class SurfaceCallback extends BroadcastReceiver {
    final ConfigProgressActivity activity;

    SurfaceCallback(ConfigProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        if (state == WifiManager.WIFI_STATE_DISABLED) {
            ToastUtil.show(activity, R.string.turn_on_wifi_tips);
        }
    }
}
