/*
 * Delivers the address of a connection just removed by removeDevice to each manager listener's
 * onRemoved.
 */
package com.meizu.lifekit.connection.ble;

import com.meizu.lifekit.utils.common.ListenerAction;

class DisconnectedEvent extends ListenerAction<ConnectionManagerListener>
{
	final BleManager owner;
	final DeviceAddress address;

	DisconnectedEvent(BleManager owner2, DeviceAddress address2)
	{
		this.owner = owner2;
		this.address = address2;
	}

	@Override
	public void apply(ConnectionManagerListener listener)
	{
		listener.onRemoved(this.address);
	}
}
