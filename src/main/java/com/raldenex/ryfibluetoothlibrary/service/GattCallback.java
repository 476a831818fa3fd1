/*
 * Receives the system's GATT events for the connection opened by BluetoothService.connect and
 * turns each one into a broadcast through the service it holds. A successful connection broadcasts
 * ACTION_GATT_CONNECTED and starts service discovery, and completed discovery leads to
 * findDataCharacteristic. Notifications and successful reads are both rebroadcast as
 * ACTION_DATA_AVAILABLE.
 */
package com.raldenex.ryfibluetoothlibrary.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

class GattCallback extends BluetoothGattCallback {
	final BluetoothService service;
	
	GattCallback(BluetoothService service) {
		super();
		this.service = service;
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		// Notifications carry no status, so every change is forwarded.
		service.broadcastUpdate(BluetoothService.ACTION_DATA_AVAILABLE, characteristic);
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			service.broadcastUpdate(BluetoothService.ACTION_DATA_AVAILABLE, characteristic);
		}
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int oldStatus,
			int newState) {
		Log.i(BluetoothService.TAG, "oldStatus=" + oldStatus + " NewStates=" + newState);

		// When oldStatus is anything other than GATT_SUCCESS, only a disconnected state is handled;
		// any other state broadcasts nothing and bluetoothGatt is kept.
		if (oldStatus == BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {

			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// The connected broadcast goes out first, and discovery on service.bluetoothGatt
				// is then started inside the log call below.
				service.broadcastAction(BluetoothService.ACTION_GATT_CONNECTED);
				Log.i(BluetoothService.TAG, "Connected to GATT server.");
				// Attempts to discover services after successful connection.
				Log.i(BluetoothService.TAG, "Attempting to start service discovery:" + service.bluetoothGatt.discoverServices());

			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// Closing and clearing the shared handle lets the next connect start fresh and
				// sends both send methods into their not-ready branch.
				service.bluetoothGatt.close();
				service.bluetoothGatt = null;
				Log.i(BluetoothService.TAG, "Disconnected from GATT server.");
				service.broadcastAction(BluetoothService.ACTION_GATT_DISCONNECTED);
			}
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		// If discovery fails, no ACTION_GATT_SERVICES_DISCOVERED is sent and dataCharacteristic is
		// not updated.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			Log.w(BluetoothService.TAG, "onServicesDiscovered received: " + status);
			service.findDataCharacteristic(gatt.getServices());
		}
	}
}
