/*
 * Bluetooth on/off while the bulb picker is shown: on starts a scan, off stops it.
 */
package com.meizu.lifekit.devices.xlight;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BtStateReceiver extends BroadcastReceiver {
    final PickXlightActivity activity;

    BtStateReceiver(PickXlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON) {
            activity.workHandler.sendEmptyMessage(6101);
        } else if (state == BluetoothAdapter.STATE_OFF) {
            activity.workHandler.sendEmptyMessage(6102);
        }
    }
}
