/*
 * Delivers the address of a newly stored connection to each manager listener's onAdded;
 * putConnection posts it after the map is updated.
 */
package com.meizu.lifekit.connection.ble;

import com.meizu.lifekit.utils.common.Notifier;

class ConnectedEvent extends Notifier<ConnectionManagerListener>
{
	final BleManager owner;
	final DeviceAddress address;
	
	ConnectedEvent(BleManager owner2, DeviceAddress address2)
	{
		owner = owner2;
		address = address2;
	}
	@Override
	public void dispatch(ConnectionManagerListener listener)
	{
		listener.onAdded(address);
	}
}
