/*
 * Creates an RFCOMM socket on a given channel number by calling
 * BluetoothDevice.createRfcommSocket(int) through reflection. Any reflection failure becomes an
 * IOException, so callers handle it like a failed connect.
 */
package com.prirevan.gooddriver.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.lang.reflect.Method;

final class BluetoothSocketFactory {

	public static BluetoothSocket createRfcommSocketByPort(BluetoothDevice device, int port) throws IOException {
		try {
			Method createRfcommSocketMethod = BluetoothDevice.class.getMethod("createRfcommSocket", new Class[]{int.class});
			return (BluetoothSocket) createRfcommSocketMethod.invoke(device, port);
		} catch (Exception e) {
			e.printStackTrace();
		}
		throw new IOException("create socket failed");
	}

}
