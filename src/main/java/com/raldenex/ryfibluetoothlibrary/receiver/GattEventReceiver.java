/*
 * Turns BluetoothService broadcasts back into method calls. Each intent's action is matched
 * against the four action names and forwarded to the matching BroadcastCallback method, and any
 * other action is dropped. The only state it keeps is the callback, so the callback sees events in
 * the order the broadcasts arrive.
 */
package com.raldenex.ryfibluetoothlibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.raldenex.ryfibluetoothlibrary.service.BluetoothService;

public class GattEventReceiver extends BroadcastReceiver {

	private BroadcastCallback listener;

	public GattEventReceiver(BroadcastCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Logs the spaced hex payload, or the word null for actions such as connect and disconnect
		// that carry no EXTRA_DATA.
		Log.i("info", intent.getStringExtra(BluetoothService.EXTRA_DATA) == null ? "null" : intent.getStringExtra(BluetoothService.EXTRA_DATA));

		final String action = intent.getAction();

		if (BluetoothService.ACTION_GATT_CONNECTED.equals(action)) {
			listener.onGattConnected(context, intent);
		} else if (BluetoothService.ACTION_GATT_DISCONNECTED.equals(action)) {
			listener.onGattDisconnected(context, intent);
		} else if (BluetoothService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
			listener.onServicesDiscovered(context, intent);
		} else if (BluetoothService.ACTION_DATA_AVAILABLE.equals(action)) {
			listener.onDataAvailable(context, intent);
		}

	}

}
