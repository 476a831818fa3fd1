/*
 * Joins the phone to the device's Wi-Fi network when the user taps.
 */
package com.meizu.lifekit.devices.mehome;

import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.NetworkUtil2;
import com.meizu.lifekit.utils.common.ToastUtil;

class WifiConnectClickListener implements View.OnClickListener {
    final MeHomeActivity activity;

    WifiConnectClickListener(MeHomeActivity meHomeActivity) {
        this.activity = meHomeActivity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing if the phone is already on the network named by activity.mac, or if there
        // is no wifiConfigHelper.
        if (!NetworkUtil2.isConnectedTo(activity, activity.mac)
                && activity.wifiConfigHelper != null) {
            if (!NetworkUtil2.isWifiEnabled(activity.getApplicationContext())) {
                // If Wi-Fi is off, the user sees a hint and no configuration is created.
                ToastUtil.show(activity,R.string.turn_on_wifi_tips);
                return;
            }

            activity.hideLoading();
            // The configuration uses the device SSID, a fixed password and the device's Wi-Fi
            // type. Connection results arrive later through WifiStateReceiver.
            activity.wifiConfigHelper.connectNetwork(
                    activity.wifiConfigHelper.createConfiguration(activity.deviceInfo.getDeviceSsid(),
                            "12345678", activity.deviceInfo.getWifiType()));

        }
    }
}
