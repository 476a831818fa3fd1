/*
 * Restarts setup from the failure view's reconnect button. It opens KanjiawangConfigActivity with
 * no extras and closes the wifi activity.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import android.content.Intent;

import com.meizu.lifekit.utils.widget.ConfirmListener;

class ReconnectListener implements ConfirmListener {

    final KanjiaWangWifiActivity activity;

    ReconnectListener(KanjiaWangWifiActivity wifiActivity) {
        activity = wifiActivity;
    }

    @Override
    public void onConfirm() {
        // With no extras, the config screen's productId falls back to 768.
        Intent intent = new Intent(activity, KanjiawangConfigActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
