/*
 * Listener action that reports a removed device to a connection-manager listener;
 * GeneralConnListener dispatches it when a sub-manager removes a device.
 */
package com.meizu.lifekit.connection.ble;

import com.meizu.lifekit.utils.common.ListenerAction;

class NotifyDisconnectedTask extends ListenerAction<ConnectionManagerListener> {

	final GeneralConnListener listener;
	final DeviceAddress device;
	
	NotifyDisconnectedTask(GeneralConnListener listener,
			DeviceAddress device) {
		this.listener = listener;
		this.device = device;
	}
	@Override
	public void apply(ConnectionManagerListener container) {
		container.onRemoved(device);
	}

}
