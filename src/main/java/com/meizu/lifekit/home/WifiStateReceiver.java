/*
 * Turns the home fragment's auto search on or off from Wi-Fi broadcasts. A WIFI_STATE_CHANGED
 * broadcast acts only when Wi-Fi is disabled. A NETWORK_STATE_CHANGED broadcast enables search on
 * CONNECTED and disables it on DISCONNECTED. The fragment is held weakly, so a receiver that
 * outlives it ignores every broadcast.
 */
package com.meizu.lifekit.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.meizu.lifekit.utils.device2.Logger2;

import java.lang.ref.WeakReference;

class WifiStateReceiver extends BroadcastReceiver {

    private WeakReference<HomeFragment> targetRef;

    public WifiStateReceiver(HomeFragment fragment) {
        targetRef = new WeakReference<>(fragment);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        HomeFragment target = targetRef.get();
        if (target == null) {
            return;
        }
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            Logger2.logVerbose(HomeFragment.TAG, "onReceive," + "action: " + "WIFI_STATE_CHANGED_ACTION");
            // A missing extra reads as 0, which is WIFI_STATE_DISABLING, so it reaches the default
            // branch and leaves search as it was.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    Logger2.logVerbose(HomeFragment.TAG, "WiFi disable!!!");
                    target.disableAutoSearch();
                    break;
                default:
                    break;
            }
        }

        // A separate if rather than else-if, but an intent carries one action, so at most one of
        // the two blocks runs per broadcast.
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            Logger2.logVerbose(HomeFragment.TAG, "onReceive," + "action: " + "NETWORK_STATE_CHANGED_ACTION");
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Without the NetworkInfo extra the state cannot be read, so nothing is toggled and
            // only a log line is written.
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                if (isConnected) {
                    Logger2.logVerbose(HomeFragment.TAG, "WiFi connected!");
                    target.enableAutoSearch();
                } else if (state == NetworkInfo.State.DISCONNECTED) {
                    Logger2.logVerbose(HomeFragment.TAG, "WiFi disconnected!");
                    target.disableAutoSearch();
                }
            } else {
                Logger2.logVerbose(HomeFragment.TAG, "extra info null!");
            }
        }
    }
}
