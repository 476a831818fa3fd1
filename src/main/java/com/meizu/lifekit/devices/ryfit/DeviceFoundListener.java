/*
 * Receives each scanned device that ScanCallback does not filter out.
 */
package com.meizu.lifekit.devices.ryfit;

import android.bluetooth.BluetoothDevice;

public interface DeviceFoundListener {
	void onDeviceFound(BluetoothDevice bluetoothDevice);
}
