/*
 * StepManager's receiver for connectivity and date/time changes. A connectivity change refreshes
 * networkAvailable and, once online, runs an upload that was put off while offline (message 3203);
 * a date or time change has today's steps reloaded (message 3204).
 */
package com.meizu.lifekit.utils.step;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.meizu.lifekit.utils.device2.NetworkUtil;

class NetworkReceiver extends BroadcastReceiver {
    final StepManager manager;

    NetworkReceiver(StepManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (manager.handler == null) return;
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            manager.networkAvailable = NetworkUtil.isNetworkAvailable(context);
            if (manager.networkAvailable && manager.pendingNetworkSync) {
                manager.pendingNetworkSync = false;
                manager.handler.sendEmptyMessage(3203);
            }
        } else {
            manager.handler.sendEmptyMessage(3204);
        }
    }
}
