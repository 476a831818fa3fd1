/*
 * Wi-Fi broadcast receiver for the config screen. When Wi-Fi is reported disabled, it stops the
 * progress view. On a network-state change to connected, it queries the current Wi-Fi connection
 * info. Intents with no action are ignored.
 */
package com.meizu.lifekit.devices.haier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

class WifiStateReceiver extends BroadcastReceiver {
    final HaierConfigProgressActivity hostActivity;

    WifiStateReceiver(HaierConfigProgressActivity host) {
        hostActivity = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) return;
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // A missing state extra defaults to disabled, so it also stops the progress view.
            switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED)) {
                case WifiManager.WIFI_STATE_DISABLED:
                    if (hostActivity.progressView != null) {
                        hostActivity.progressView.stopProgress();
                    }
                    break;
            }
        } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            // The NetworkInfo extra is used without a null check, so network-state broadcasts must
            // carry it.
            NetworkInfo mNetworkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (!mNetworkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                if (mNetworkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    mWifiManager.getConnectionInfo();
                }
            }
        }
    }
}
