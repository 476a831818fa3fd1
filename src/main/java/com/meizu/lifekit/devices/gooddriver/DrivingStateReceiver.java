/*
 * Relays driving start and stop broadcasts for a ConnectActivity. The start action and the stop
 * action each pass the activity to a different call on the object returned by the manager-package
 * lookup, which is itself given the activity; other actions are ignored.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DrivingStateReceiver extends BroadcastReceiver {

    final ConnectActivity activity;
    DrivingStateReceiver(ConnectActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.prirevan.gooddriver.ACTION_DRIVING_START")) {
            com.prirevan.gooddriver.manager.g.a(activity).a(activity);
        } else if (intent.getAction().equals("com.prirevan.gooddriver.ACTION_DRIVING_STOP")) {
            com.prirevan.gooddriver.manager.g.a(activity).b(activity);
        }
    }
}
