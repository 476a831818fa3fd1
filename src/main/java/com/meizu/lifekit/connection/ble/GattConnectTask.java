/*
 * Opens a GATT client to the owner's device without auto-connect, stores the handle on the owner
 * and starts the owner's connect step once a handle is obtained.
 */
package com.meizu.lifekit.connection.ble;

import android.util.Log;

import com.meizu.lifekit.connection.task.CoreDataManager;

class GattConnectTask implements Runnable {
	
	final LeConnection owner;
	
	GattConnectTask(LeConnection owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// A link reset (closed) after this was posted has no device left and stays closed.
		if (owner.device == null)
			return;
		Log.i(LeConnection.TAG, owner.gatt + " " + owner.device + " " + owner.gattCallback);
		// An earlier handle is cleared through clearStack before it is replaced by the new one.
		if (owner.gatt != null) 
			owner.clearStack();
		owner.gatt = owner.device.connectGatt(
				CoreDataManager.application, 
				false, 
				owner.gattCallback);
		// connectGatt may return null; then only a warning is logged and owner.gatt stays null.
		if (owner.gatt != null) 
			owner.connectGatt();
		else
			Log.w(LeConnection.TAG, "get gatt failed when init LEConn: " +
					owner.device.getName() + " / " + 
					owner.device.getAddress());
	}

}
