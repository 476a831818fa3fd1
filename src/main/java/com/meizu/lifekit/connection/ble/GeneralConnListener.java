/*
 * Forwards events from a sub-manager to its GeneralConnManager: state changes go to onServerState,
 * and device added or removed events go to the manager's listeners as notify tasks.
 */
package com.meizu.lifekit.connection.ble;

class GeneralConnListener extends ConnectionManagerListener {
	final GeneralConnManager owner;
	
	GeneralConnListener(GeneralConnManager owner) {
		this.owner = owner;
	}

	@Override
	public void onChange(int oldState) {
		owner.onServerState(oldState);
	}

	@Override
	public void onAdded(DeviceAddress device) {
		owner.listeners.dispatch(new NotifyConnectedTask(this, device));
	}

	@Override
	public void onRemoved(DeviceAddress device) {
		owner.listeners.dispatch(new NotifyDisconnectedTask(this, device));
	}

}
