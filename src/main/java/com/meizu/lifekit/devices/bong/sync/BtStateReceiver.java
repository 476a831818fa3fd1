/*
 * Reacts to Bluetooth adapter state broadcasts on behalf of the manager. Every state other than on
 * runs the manager's disconnect handling. Turning off also clears the connected flag, pending
 * message 16, auto-connect and the GATT handle. Turning on restarts auto-connect when a MAC is
 * stored.
 */
package com.meizu.lifekit.devices.bong.sync;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

class BtStateReceiver extends BroadcastReceiver {

	final BongManager2 device;

	BtStateReceiver(BongManager2 device) {
		this.device = device;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra yields BluetoothAdapter.ERROR, which is not STATE_ON, so it also takes
		// the disconnect path below.
		int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

		Log.e(BongManager2.TAG, "mBtReceiver btState = " + btState);
		if(btState != BluetoothAdapter.STATE_ON){
			Log.d(BongManager2.TAG, "Bluetooth state changed,not STATE_ON,reset keyguard");
			device.handleDisconnect();
		}
		switch (btState) {
			case BluetoothAdapter.STATE_OFF: {
				Log.d(BongManager2.TAG, "Bluetooth Off, send lock broadcast to keyguard");
				BongManager2.connected = false;
				device.handler.removeMessages(16);
				device.cancelAutoConnect();
				device.gatt = null;
				break;
			}
			case BluetoothAdapter.STATE_ON:
				if(!TextUtils.isEmpty(device.deviceMac)){
					device.autoConnect(device.deviceMac);
					device.scheduleAutoConnect();
				}
				break;
		}
	}
}
