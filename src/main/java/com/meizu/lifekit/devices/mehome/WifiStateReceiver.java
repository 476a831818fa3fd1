/*
 * Follows Wi-Fi state changes for MeHomeActivity. It marks the device link up or down, and on
 * joining the network named by activity.mac it registers alarm listeners and schedules
 * ReconnectTask.
 */
package com.meizu.lifekit.devices.mehome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.meizu.lifekit.utils.common.NetworkUtil2;

class WifiStateReceiver extends BroadcastReceiver {
    final MeHomeActivity activity;

    WifiStateReceiver(MeHomeActivity meHomeActivity) {
        this.activity = meHomeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // Only network state changes are handled. CONNECTING and all other states change nothing.
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo networkInfo = (NetworkInfo) intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

            if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                // A drop is acted on only while firstPlay is set or Wi-Fi is off. firstPlay is
                // then cleared, so later drops with Wi-Fi on are ignored.
                if (activity.firstPlay || !NetworkUtil2.isWifiEnabled(activity.getApplicationContext())) {
                    activity.updateConnectionState(false);
                    activity.deviceConnection.disconnect();
                    activity.firstPlay = false;
                }
            } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                String currNetworkSsid = NetworkUtil2.getCurrentSsid(activity);

                // activity.mac is compared with the current network's SSID. Joining any other
                // network marks the device link as down.
                if (activity.mac.equals(currNetworkSsid)) {
                    activity.updateConnectionState(true);
                    activity.registerAlarmListeners();

                    // The two-second delay gives the new connection time to settle before
                    // ReconnectTask reconnects and restarts playback.
                    activity.uiHandler.postDelayed(new ReconnectTask(this), 2000);

                } else {
                    activity.updateConnectionState(false);
                }

            }
            else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTING)) {
            }
        }
    }
}
