package com.meizu.lifekit.devices.bong.sync;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

/**
 * Handles LE scan results for the manager. When no MAC is stored, it posts message 12292 for each
 * result. A result whose address equals the stored MAC, ignoring case, is saved with its RSSI, and
 * message 12290 goes to the handler.
 */
class LeScanCallbackImpl implements BluetoothAdapter.LeScanCallback {

	final BongManager2 device;

	LeScanCallbackImpl(BongManager2 device) {
		this.device = device;
	}

	@Override
	public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {

		if(TextUtils.isEmpty(device.deviceMac)){
			Log.e(BongManager2.TAG, "mDeviceMac is empty");
			device.handler.sendEmptyMessage(12292);
		}else {
			if(bluetoothDevice == null || TextUtils.isEmpty(bluetoothDevice.getAddress())){
				Log.e(BongManager2.TAG, "device is null or device.getAddress() is null");
			}else{
				// Results from other devices are dropped without logging.
				if (bluetoothDevice.getAddress().equalsIgnoreCase(device.deviceMac)){
					device.bluetoothDevice = bluetoothDevice;
					device.handler.sendEmptyMessage(12290);
					device.rssiValue = rssi;
				}
			}
		}
	}
}
