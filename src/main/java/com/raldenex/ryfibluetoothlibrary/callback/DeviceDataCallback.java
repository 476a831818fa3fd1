/*
 * Declares one callback that passes along a device, an int code and its raw bytes without decoding
 * them.
 */
package com.raldenex.ryfibluetoothlibrary.callback;

import android.bluetooth.BluetoothDevice;

public interface DeviceDataCallback {
	/**
	 * 返回 设备原始数据
	 * 
	 * @param device
	 * @param code
	 * @param data
	 */
	public void onDataReceived(final BluetoothDevice device, int code, byte[] data);
}
