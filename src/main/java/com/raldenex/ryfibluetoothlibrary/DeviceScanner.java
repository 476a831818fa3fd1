/*
 * Scans for scales that advertise the service BluetoothService talks to and hands each result to a
 * DeviceDataCallback with its signal strength and advertisement bytes. Each advertisement's service
 * list is checked here too, as a Bluetooth stack may pass on devices that startLeScan's filter
 * should leave out.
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
				if (advertisesService(scanRecord)) {
					callback.onDataReceived(device, rssi, scanRecord);
				}
			}
		};
		adapter.startLeScan(new UUID[] { BluetoothService.SERVICE_UUID }, scanCallback);
	}

	/** Whether the advertisement's 16-bit service lists (types 2 and 3) hold the scale's service. */
	static boolean advertisesService(byte[] record) {
		int service = (int) (BluetoothService.SERVICE_UUID.getMostSignificantBits() >>> 32) & 0xFFFF;
		for (int i = 0; record != null && i + 1 < record.length && record[i] > 0; i += record[i] + 1) {
			boolean serviceList = record[i + 1] == 2 || record[i + 1] == 3;
			for (int j = i + 2; serviceList && j + 1 <= Math.min(i + record[i], record.length - 1); j += 2) {
				if (((record[j] & 0xFF) | (record[j + 1] & 0xFF) << 8) == service) {
					return true;
				}
			}
		}
		return false;
	}

	public void stopScan() {
		if (adapter != null && scanCallback != null) {
			adapter.stopLeScan(scanCallback);
			scanCallback = null;
		}
	}
}
