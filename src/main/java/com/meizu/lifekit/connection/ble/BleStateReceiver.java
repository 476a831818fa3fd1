/*
 * Turns adapter state broadcasts into BleManager state: switching off closes the manager,
 * switching on marks it for re-initialisation.
 */
package com.meizu.lifekit.connection.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class BleStateReceiver extends BroadcastReceiver
{
	final BleManager owner;

	BleStateReceiver(BleManager owner2)
	{
		owner = owner2;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The default Integer.MIN_VALUE marks a broadcast without a state extra; 10 and 12 are
		// BluetoothAdapter.STATE_OFF and STATE_ON, and other states are ignored.
		if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction()))
			switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR))
			{
			case BluetoothAdapter.ERROR:
				Log.i(BleManager.TAG2, "BluetoothAdapter.ERROR:");
				break;
			case BluetoothAdapter.STATE_OFF:
				Log.i(BleManager.TAG2, "Bluetooth turned off");
				this.owner.setState(3);
				// close then sets state 5, so the next on-broadcast sees a non-zero state.
				this.owner.close();
				break;
			case BluetoothAdapter.STATE_ON:
				Log.i(BleManager.TAG2, "Bluetooth turned on");
				// state 3 makes the next use run the BLE initialisation again
				if (owner.state != 0)
				{
					owner.setState(3);
				}
				break;
			}
	}
}
