/*
 * Stops the manager's BLE scan when run; setProfile schedules it for the end of each scan.
 */
package com.meizu.lifekit.connection.ble;

class ScanTimeoutTask implements Runnable
{
	final BleManager owner;

	ScanTimeoutTask(BleManager owner2)
	{
		owner = owner2;
	}

	@Override
	public void run()
	{
		this.owner.stopScan();
	}
}
