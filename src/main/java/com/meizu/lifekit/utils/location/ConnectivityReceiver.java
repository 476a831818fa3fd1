/*
 * Receiver that LocationHelper.start registers. On each connectivity change it asks the helper's
 * location client for an online fix when a network is available, and for an offline fix otherwise.
 */
package com.meizu.lifekit.utils.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.meizu.lifekit.utils.device2.NetworkUtil;

class ConnectivityReceiver extends BroadcastReceiver {
    final LocationHelper locationHelper;

    ConnectivityReceiver(LocationHelper locationHelper) {
        this.locationHelper = locationHelper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcast actions are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                // 有网络，发起在线定位
                if (locationHelper.client != null) {
                    locationHelper.client.requestLocation();
                }
            } else {
                // The client field is read at broadcast time, so it is null-checked on both
                // branches.
                if (locationHelper.client != null) {
                    locationHelper.client.requestOfflineLocation();
                }
            }
        }
    }
}
