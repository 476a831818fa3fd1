/*
 * Listener that putConnection attaches to every stored connection; it only logs when a connection
 * moves to state 2 and changes nothing.
 */
package com.meizu.lifekit.connection.ble;

import android.util.Log;

class InitFailureListener extends ConnectionListener
{
	final BleManager owner;

	InitFailureListener(BleManager owner2)
	{
		this.owner = owner2;
	}

	@Override
	public void onStateChanged(DeviceAddress address, int newState, int oldState)
	{
		if (newState == 2) {
			Log.d(BleManager.TAG2," CommConnection.CONN_STATUS_INIT_FAILED ");
		}
	}
}
