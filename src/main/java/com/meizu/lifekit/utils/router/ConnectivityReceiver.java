/*
 * Turns system connectivity broadcasts into messages on RouterManager.handler, looking only at the
 * Wi-Fi network rather than whichever network is active, so the handler reacts to Wi-Fi joining or
 * dropping.
 */
package com.meizu.lifekit.utils.router;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored; Wi-Fi CONNECTED posts message 1, DISCONNECTED posts 7, and
        // in-between states such as CONNECTING post nothing.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                RouterManager.handler.sendEmptyMessage(RouterHandler.MSG_REQUEST_INFO);
            } else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                RouterManager.handler.sendEmptyMessage(RouterHandler.MSG_CLEAR);
            }
        }

    }
}
