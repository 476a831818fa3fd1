/*
 * Runnable that turns the Bluetooth adapter back on; LeGattCallback schedules it 3 seconds after
 * disabling the adapter.
 */
package com.meizu.lifekit.connection.ble;

import android.bluetooth.BluetoothAdapter;

class EnableAdapterTask implements Runnable {
	final BluetoothAdapter adapter;
	final LeGattCallback gattCallback;
	
	EnableAdapterTask(LeGattCallback gattCallback, BluetoothAdapter adapter) {
		this.gattCallback = gattCallback;
		this.adapter = adapter;
	}
	@Override
	public void run() {
		adapter.enable();
	}
}
