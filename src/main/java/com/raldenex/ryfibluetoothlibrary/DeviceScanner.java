/*
 * Scans for scales that advertise the service BluetoothService talks to and hands each result to a
 * DeviceDataCallback with its signal strength and advertisement bytes.
 */
package com.raldenex.ryfibluetoothlibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.raldenex.ryfibluetoothlibrary.callback.DeviceDataCallback;
import com.raldenex.ryfibluetoothlibrary.service.BluetoothService;

import java.util.UUID;

public class DeviceScanner {

	private final BluetoothAdapter adapter;
	private BluetoothAdapter.LeScanCallback scanCallback;

	public DeviceScanner(Context context) {
		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		adapter = manager == null ? null : manager.getAdapter();
	}

	public void startScan(final DeviceDataCallback callback) {
		if (adapter == null || scanCallback != null) {
			return;
		}
		scanCallback = new BluetoothAdapter.LeScanCallback() {
			@Override
			public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
				callback.onDataReceived(device, rssi, scanRecord);
			}
		};
		adapter.startLeScan(new UUID[] { BluetoothService.SERVICE_UUID }, scanCallback);
	}

	public void stopScan() {
		if (adapter != null && scanCallback != null) {
			adapter.stopLeScan(scanCallback);
			scanCallback = null;
		}
	}
}
