/*
 * Receives Wi-Fi broadcasts for the configuration activity. New scan results refresh the list, and
 * a disconnect clears currentSsid. A connect stores the new SSID, redraws the rows, and calls
 * onDeviceFound when the joined network is the one the user picked. Changes in the Wi-Fi enable
 * state are read but change nothing.
 */
package com.meizu.lifekit.devices.mehome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.meizu.lifekit.utils.common.NetworkUtil2;

class WifiConfigReceiver extends BroadcastReceiver {
    final MeHomeWifiConfigActivity activity;



    WifiConfigReceiver(MeHomeWifiConfigActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are ignored.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                activity.refreshScanResults();
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // A missing extra reads as DISABLED, and every case only breaks.
                switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED)) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        break;

                    case WifiManager.WIFI_STATE_DISABLING:
                        break;
                }
            } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    activity.currentSsid = "";
                    //这里没有清空已选设备的ScanResult
                } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    // The adapter is refreshed because getView compares each row's SSID with
                    // currentSsid to show the connected marker.
                    activity.currentSsid = NetworkUtil2.getConnectedSsid(activity);
                    if (activity.deviceAdapter != null)
                        activity.deviceAdapter.notifyDataSetChanged();
                    // Completes the path started in WifiItemClickListener: once the phone has
                    // joined the picked network, its SSID and security type go to onDeviceFound.
                    // With no selection, nothing happens.
                    if (activity.selectedResult != null && activity.selectedResult.SSID.equals(activity.currentSsid)) {
                        final String targetSsid = activity.selectedResult.SSID;
                        final String capabilities = activity.selectedResult.capabilities;
                        activity.onDeviceFound(targetSsid, activity.connector.getSecurityType(capabilities));
                    }
                }
            }
        }
    }
}
