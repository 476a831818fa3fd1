/*
 * Listener action that tells a connection listener the owner's device address, wrapped as a
 * DeviceAddress, together with the stored packet as the connection status.
 */
package com.meizu.lifekit.connection.ble;

import com.meizu.lifekit.connection.packet.Packet;
import com.meizu.lifekit.utils.common.ListenerAction;

class DeviceAttachTask extends ListenerAction<ConnectionListener> {
	
	final LeConnection owner;
	final Packet connection;
	
	DeviceAttachTask(LeConnection owner, Packet connection) {
		this.owner = owner;
		this.connection = connection;
	}

	@Override
	public void apply(ConnectionListener container) {
		// The address is read from owner.device when the action is applied, not when it is built.
		container.onConnectionStatus(
				new DeviceAddress(owner.device.getAddress()), 
						this.connection);
	}

}
