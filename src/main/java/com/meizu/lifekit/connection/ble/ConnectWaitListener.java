/*
 * Delays storing a connection until it reports state 4, then runs the given task once.
 */
package com.meizu.lifekit.connection.ble;

class ConnectWaitListener extends ConnectionListener
{
	final BleManager owner;
	final Runnable callback;
	final LeConnection connection;

	ConnectWaitListener(BleManager owner2, Runnable runnable, LeConnection connection2)
	{
		this.owner = owner2;
		this.callback = runnable;
		this.connection = connection2;
	}

	@Override
	public void onStateChanged(DeviceAddress address, int newState, int oldState)
	{
		if (newState == 4)
		{
			this.callback.run();
			// Unregistering after the run keeps a later return to state 4 from storing the
			// connection again.
			this.connection.listeners.remove(this);
		}
	}
}
