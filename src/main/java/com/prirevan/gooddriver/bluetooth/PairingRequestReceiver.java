/*
 * Answers a Bluetooth pairing request for the connection's device by setting its PIN and starting
 * bonding, both through reflection. BluetoothDeviceConnect registers it only during a connect and
 * only when a PIN exists, so connection.pin is non-null here. Reflection errors are only logged.
 */
package com.prirevan.gooddriver.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Method;

final class PairingRequestReceiver extends BroadcastReceiver {

	final BluetoothDeviceConnect connection;

	PairingRequestReceiver(BluetoothDeviceConnect connection) {
		super();
		this.connection = connection;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
			BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Requests for other device addresses are ignored and left to the system.
			if (bluetoothDevice.getAddress().equals(connection.bluetoothDevice.getAddress())) {
				try {
					Method setPinMethod = BluetoothDevice.class.getDeclaredMethod("setPin", byte[].class);
					((Boolean) setPinMethod.invoke(connection.bluetoothDevice, new Object[]{connection.pin.getBytes()})).booleanValue();

					Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
					((Boolean) createBondMethod.invoke(connection.bluetoothDevice)).booleanValue();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

}
