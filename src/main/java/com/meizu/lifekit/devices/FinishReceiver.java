/*
 * Closes PickDeviceActivity when a set-up screen broadcasts "action.finish_myself_action".
 */
package com.meizu.lifekit.devices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
    final PickDeviceActivity activity;

    FinishReceiver(PickDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
