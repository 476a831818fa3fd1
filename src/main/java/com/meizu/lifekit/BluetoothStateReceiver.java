/*
 * Keeps LifeKitActivity's xlight flags in step with the Bluetooth adapter. Turning off stops the
 * status check and marks every device disconnected; turning on starts the check again.
 */
package com.meizu.lifekit;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meizu.lifekit.connection.xlight.XlightConnectionManager;

class BluetoothStateReceiver extends BroadcastReceiver {
    final LifeKitActivity activity;

    BluetoothStateReceiver(LifeKitActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields BluetoothAdapter.ERROR. That value matches neither case, and
        // neither do the turning-on and turning-off states, so nothing changes for them.
        int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        Log.d(LifeKitActivity.TAG, "mBtReceiver btState = " + btState);
        switch (btState) {
            case BluetoothAdapter.STATE_OFF:
                // stopStatusCheck runs only when xlightConnected marks a check as started.
                // Clearing the flag keeps a later OFF event from stopping the check again.
                if (activity.xlightConnected) {
                    XlightConnectionManager.stopStatusCheck();
                    activity.xlightConnected = false;
                }

                if (activity.xlightExist) {
                    XlightConnectionManager.setAllDisconnected();
                }
                break;
            case BluetoothAdapter.STATE_ON:
                // Starting the check sets xlightConnected, which the OFF branch reads.
                if (activity.xlightExist) {
                    XlightConnectionManager.startStatusCheck();
                    activity.xlightConnected = true;
                }
                break;
        }
    }
}
