/*
 * Carries one state transition to ConnectionListener observers. The owner's address is looked up
 * when the event is delivered, not when it is built.
 */
package com.meizu.lifekit.connection.ble;

import com.meizu.lifekit.utils.common.ListenerAction;

class StateChangeEvent extends ListenerAction<ConnectionListener> {
	final BaseConnection owner;
	final int newState;
	final int oldState;
	StateChangeEvent(BaseConnection owner, int newState, int oldState) {
	    this.owner = owner;
        this.newState = newState;
        this.oldState = oldState;
	}

	@Override
	public void apply(ConnectionListener callback) {
		callback.onStateChanged(owner.getAddress(), newState, oldState);
	}
}
