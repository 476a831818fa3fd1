/*
 * Receives broadcasts and compares their action against four auto-connect action strings, for
 * device, vehicle, failure and success. Each match has its own branch, and any other action
 * matches none of them.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AutoConnectReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals("com.prirevan.gooddriver.ACTION_AUTO_CONNECT_DEVICE")) {

        } else if (action.equals("com.prirevan.gooddriver.ACTION_AUTO_CONNECT_VEHICLE")) {

        } else if (action.equals("com.prirevan.gooddriver.ACTION_AUTO_CONNECT_FAILED")) {

        } else if (action.equals("com.prirevan.gooddriver.ACTION_AUTO_CONNECT_SUCCEED")) {

        }
    }
}
