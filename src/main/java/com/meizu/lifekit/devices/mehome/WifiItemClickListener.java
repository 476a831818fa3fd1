/*
 * Handles a tap on a scanned network: it stores the choice, goes straight to onDeviceFound if the
 * phone is already on that network, otherwise starts configuration when Wi-Fi is on, or asks the
 * user to turn Wi-Fi on.
 */
package com.meizu.lifekit.devices.mehome;

import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.NetworkUtil2;
import com.meizu.lifekit.utils.common.ToastUtil;

class WifiItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final MeHomeWifiConfigActivity activity;
	WifiItemClickListener(MeHomeWifiConfigActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.scanResults != null) {
            // The position indexes activity.scanResults directly, so that list must be in the same
            // order as the adapter's rows; the selection is kept even when Wi-Fi is off, and
            // WifiConfigReceiver later compares it with the network that connects.
            activity.selectedResult = activity.scanResults.get(position);
            final String capabilities = activity.selectedResult.capabilities;
            // Already joined to that network, so no configuration is needed.
            if (activity.selectedResult.SSID.equals(activity.currentSsid)) {
                activity.onDeviceFound(activity.selectedResult.SSID, activity.connector.getSecurityType(capabilities));
                return;
            }
            if (NetworkUtil2.isWifiEnabled(activity)) {
                // Starts a 50000 ms (50 s) progress run.
                activity.progressView.startProgress(50000L, true);
                // 用固定密码连接设备热点
                activity.startConfig(activity.selectedResult.SSID, "12345678", activity.connector.getSecurityType(capabilities));
                return;
            }
            // Wi-Fi is off: only a hint is shown.
            ToastUtil.show(activity, R.string.turn_on_wifi_tips);
        }
    }
	
}
