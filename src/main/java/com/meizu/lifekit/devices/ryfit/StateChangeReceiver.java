package com.meizu.lifekit.devices.ryfit;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 蓝牙状态改变: scanning starts when Bluetooth comes on and stops when it goes off.
 */
class StateChangeReceiver extends BroadcastReceiver {
    final PickRyfitActivity activity;

    StateChangeReceiver(PickRyfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            case BluetoothAdapter.STATE_ON:
                activity.startScan();
                break;
            case BluetoothAdapter.STATE_OFF:
                activity.stopScanAndShowResult();
                break;
            default:
                break;
        }
    }
}
