/*
 * Stores a freshly built connection unless its address already has one, deciding under the
 * connections lock so two tasks for one address cannot both store.
 */
package com.meizu.lifekit.connection.ble;

import android.util.Log;

class ConnectCheckTask implements Runnable
{
	final BleManager owner;
	final DeviceAddress address;
	final ScannedDevice scanned;
	final LeConnection connection;

	ConnectCheckTask(BleManager play, DeviceAddress addr, ScannedDevice scanned2,
                     LeConnection connection2)
	{
		owner = play;
		address = addr;
		scanned = scanned2;
		connection = connection2;
	}

	@Override
	public void run()
	{
		synchronized (this.owner.connections)
		{
			// Removing the scan result keeps preCheckDevices from preparing the device again; a
			// losing duplicate is reset instead of stored.
			if (!owner.connections.containsKey(this.address))
			{
				Log.i(BleManager.TAG2, "BL Device is added: " + this.scanned.device.getAddress());
				this.owner.putConnection(address, connection);
				synchronized (this.owner.reachableDevices)
				{
					this.owner.reachableDevices.remove(this.scanned);
				}
			}
			else
			{
				Log.i(BleManager.TAG2, "Exist BL Device skiped: " + scanned.device.getAddress());
				this.connection.reset();
			}
		}
	}
}
