/*
 * Shows scan results as rows: the SSID, a connected marker for the activity's currentSsid, and an
 * icon that shows whether the network is secured. updateWifiList supplies the list through
 * setScanResults. The inflater and activity fields have no setter here and must be assigned before
 * getView runs.
 */
package com.meizu.lifekit.devices;

import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device2.NetworkUtil;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {

	List<ScanResult> scanResults;
	LayoutInflater inflater;
	WifiConfigActivity activity;

	public void setScanResults(List<ScanResult> scanResults) {
		this.scanResults = scanResults;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return scanResults != null ? scanResults.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the ScanResult.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_wifi, null);
			// A holder is created only for a newly inflated row; recycled rows reuse the one in
			// their tag.
			WifiItemViewHolder tag = new WifiItemViewHolder(this);
			tag.ssidView = (TextView) convertView.findViewById(R.id.item_ssid);
			tag.connectStateView = (TextView) convertView.findViewById(R.id.item_connect_state);
			tag.signalView = (ImageView) convertView.findViewById(R.id.item_signal);
			convertView.setTag(tag);
		}

		WifiItemViewHolder tag = (WifiItemViewHolder) convertView.getTag();
		ScanResult scanResult = scanResults.get(position);
		tag.ssidView.setText(scanResult.SSID);
		// The marker is shown only for an exact match with currentSsid; INVISIBLE keeps its space
		// in the layout so rows stay aligned.
		tag.connectStateView.setVisibility(scanResult.SSID.equals(activity.currentSsid) ? View.VISIBLE : View.INVISIBLE);
		tag.signalView.setImageResource(NetworkUtil.isSecuredNetwork(scanResult) ? R.drawable.ic_wifi_signal_encrypt : R.drawable.ic_wifi_signal_not_encrypt);

		return convertView;
	}

}
