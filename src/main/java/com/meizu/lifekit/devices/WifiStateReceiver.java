/*
 * Handles the Wi-Fi broadcasts that WifiConfigActivity registers for. A finished scan triggers
 * updateWifiList. A network state change sets currentSsid, to "" on disconnect or to the queried
 * SSID on connect, refreshes the list, and reruns onSsidSelected so the form follows the live
 * connection. Enable and disable broadcasts are read but change nothing.
 */
package com.meizu.lifekit.devices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;

import com.meizu.lifekit.utils.device2.NetworkUtil2;

class WifiStateReceiver extends BroadcastReceiver {

	final WifiConfigActivity activity;

	WifiStateReceiver(WifiConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent or an intent without an action is ignored.
		if (intent != null && intent.getAction() != null) {
			String action = intent.getAction();
			if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
				// 扫描结束时回调
				activity.updateWifiList();

			} else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
				// WIFI_STATE_DISABLED is the value used when the extra is missing; the switch has
				// only a default case.
				int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
				switch (wifiState) {
				default:
					break;
				}
			} else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
				NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				// States other than DISCONNECTED and CONNECTED leave currentSsid as it was.
				if (info.getState().equals(State.DISCONNECTED)) {
					activity.currentSsid = "";
				} else if (info.getState().equals(State.CONNECTED)) {
					activity.currentSsid = NetworkUtil2.getCurrentSsid(activity);
					if (activity.wifiListAdapter != null) {
						activity.wifiListAdapter.notifyDataSetChanged();
					}
				}
				// Runs for every network state broadcast and overwrites whatever the user typed in
				// the SSID and password fields.
				activity.onSsidSelected(activity.currentSsid);
			}
		}
	}

}
