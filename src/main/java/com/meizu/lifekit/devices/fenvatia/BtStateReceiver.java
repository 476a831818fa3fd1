/*
 * Listens for Bluetooth adapter state broadcasts and switches scanning in PickFenvatiaActivity on
 * when the adapter reports STATE_ON and off when it reports STATE_OFF.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class BtStateReceiver extends BroadcastReceiver {
    final PickFenvatiaActivity activity;

    BtStateReceiver(PickFenvatiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as ERROR. That value, like the TURNING_ON and TURNING_OFF
        // transitions, falls to the default branch and changes nothing.
        int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        Log.v(PickFenvatiaActivity.TAG, "mBtReceiver btState = " + btState);

        switch (btState) {
            case BluetoothAdapter.STATE_ON:
                this.activity.setScanning(true);
                return;
            case BluetoothAdapter.STATE_OFF:
                this.activity.setScanning(false);
                return;
            default:
                return;
        }
    }
}
