/*
 * Delivers the address of a newly stored connection to each manager listener's onAdded;
 * putConnection posts it after the map is updated.
 */
package com.meizu.lifekit.connection.ble;

import com.meizu.lifekit.utils.common.ListenerAction;

class ConnectedEvent extends ListenerAction<ConnectionManagerListener>
{
	final BleManager owner;
	final DeviceAddress address;
	
	ConnectedEvent(BleManager owner2, DeviceAddress address2)
	{
		owner = owner2;
		address = address2;
	}
	@Override
	public void apply(ConnectionManagerListener listener)
	{
		listener.onAdded(address);
	}
}
