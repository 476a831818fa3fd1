/*
 * Holds the SSID, connection-state and signal views of one Wi-Fi row; WifiListAdapter creates it
 * and stores it as the row's tag.
 */
package com.meizu.lifekit.devices;

import android.widget.ImageView;
import android.widget.TextView;

class WifiItemViewHolder {

	final WifiListAdapter adapter;
	TextView connectStateView;
	TextView ssidView;
	ImageView signalView;

	WifiItemViewHolder(WifiListAdapter adapter) {
		this.adapter = adapter;
	}

}
