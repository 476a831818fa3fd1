/*
 * Binder returned by BluetoothService.onBind. A bound client casts the IBinder it receives to this
 * type and calls getService to reach that same service instance.
 */
package com.raldenex.ryfibluetoothlibrary.service;

import android.os.Binder;

/**
 * Service binder used to connect and disconnect the service to and from bound
 * components.
 */
public class LocalBinder extends Binder {
	final BluetoothService service;
	/**
	 * Constructs a binder for a Bluetooth service.
	 */
	public LocalBinder(BluetoothService service) {
		super();
		this.service = service;
	}
	/**
	 * Returns this instance of {@link BluetoothService} so clients can call
	 * public methods.
	 */
	public BluetoothService getService() {
		
		return service;
	}
}
