/*
 * Follows Bluetooth adapter state broadcasts, turning PickBongActivity's scanning on at STATE_ON
 * and off at STATE_OFF. Transitional states, such as turning on or turning off, change nothing.
 */
package com.meizu.lifekit.devices.bong;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class BtStateReceiver extends BroadcastReceiver {

    final PickBongActivity activity;

    BtStateReceiver(PickBongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the state extra yields BluetoothAdapter.ERROR, which falls through
        // to the default branch and changes nothing.
        final int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        Log.v(PickBongActivity.TAG, "mBtReceiver btState = " + btState);
        switch (btState) {
            case BluetoothAdapter.STATE_ON:
                activity.setScanning(true);
                break;
            case BluetoothAdapter.STATE_OFF:
                activity.setScanning(false);
                break;
            default:
                break;
        }
    }
}
