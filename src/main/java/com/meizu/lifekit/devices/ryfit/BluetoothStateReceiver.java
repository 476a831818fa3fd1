/*
 * Reacts to system Bluetooth adapter state broadcasts for a RyfitActivity. When the adapter turns
 * off, it marks the scale disconnected and closes the connection. When it turns on, it shows a
 * connecting status and schedules the activity's reconnect runnable on its work handler. The
 * receiver reads and writes the activity's status text, connection and handler directly.
 */
package com.meizu.lifekit.devices.ryfit;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meizu.lifekit.R;

class BluetoothStateReceiver extends BroadcastReceiver
{

    final RyfitActivity activity;

    BluetoothStateReceiver(RyfitActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A missing extra gives 0, which matches neither case below, so the broadcast is ignored.
        int state = intent.getIntExtra(
                BluetoothAdapter.EXTRA_STATE, 0);
        Log.d(RyfitActivity.TAG, "mBluetoothStateReceiver " + state
                + " \n and STATE_ON is " + BluetoothAdapter.STATE_ON);

        // Intermediate states such as turning on or turning off fall through with no action. Only
        // the settled OFF and ON states change anything.
        switch (state)
        {
            case BluetoothAdapter.STATE_OFF:
                activity.deviceStatusText
                        .setText(activity.getString(R.string.disconnected_status));
                // The status text is updated before disconnecting, so the UI reflects the loss
                // even if disconnect takes time.
                activity.ryfitConnection.disconnect();
                break;
            case BluetoothAdapter.STATE_ON:
                activity.deviceStatusText.setText(activity
                        .getString(R.string.ryfit_connecting));
                Log.d(RyfitActivity.TAG, "BroadcastReceiver connect");
                // Connection is delayed by 2000 ms rather than started at once after STATE_ON.
                // Because the runnable is posted to the work handler, the connect call runs on
                // that handler's thread, not on the broadcast thread.
                activity.workHandler.postDelayed(activity.reconnectRunnable, 2000);
                break;
        }
    }
}
