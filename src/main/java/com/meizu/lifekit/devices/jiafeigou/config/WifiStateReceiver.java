/*
 * Keeps KanjiaWangWifiActivity.deviceIp current. On each wifi network state broadcast that reports
 * CONNECTED, it reads an address from the SDK's NetUtils and stores it, which unblocks
 * ConfigHandler's ping step. Other states, including DISCONNECTED, leave the last address in
 * place.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.talririo.jfglibrary.utils.NetUtils;
import com.meizu.lifekit.utils.common.Logger2;

class WifiStateReceiver extends BroadcastReceiver {

    final KanjiaWangWifiActivity activity;

    WifiStateReceiver(KanjiaWangWifiActivity wifiActivity) {
        activity = wifiActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without an intent or action are ignored.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            Logger2.info(KanjiaWangWifiActivity.TAG, "action = " + action);
            if (intent.getAction().equals(
                    WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // The outer check rules out DISCONNECTED and the inner one admits only CONNECTED,
                // so in-between states such as CONNECTING change nothing.
                if (!info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                        WifiManager wifiManager = (WifiManager) context
                                .getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        // Written here on the main thread and read on the handler thread; only
                        // resetState clears it.
                        activity.deviceIp = NetUtils.getInstance(activity.context)
                                .getWayIpAddress();
                        Logger2.info(KanjiaWangWifiActivity.TAG, "mIp = " + activity.deviceIp);
                    }
                }
            }
        }

    }
}
