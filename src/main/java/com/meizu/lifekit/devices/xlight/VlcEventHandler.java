/*
 * Bluetooth on/off while the bulb page is shown: on reconnects the bulb, off marks it disconnected.
 */
package com.meizu.lifekit.devices.xlight;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VlcEventHandler extends BroadcastReceiver {
    final XlightActivity activity;

    VlcEventHandler(XlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON) {
            activity.btEnabled = true;
            activity.btHandler.sendEmptyMessage(activity.uniqueId == null ? 6101 : 6200);
        } else if (state == BluetoothAdapter.STATE_OFF) {
            activity.btEnabled = false;
            activity.btHandler.sendEmptyMessage(6207);
        }
    }
}
