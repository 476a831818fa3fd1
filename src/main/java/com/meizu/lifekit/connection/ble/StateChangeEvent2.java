/*
 * Carries one manager state change posted by setState and delivers it to each listener's onChange.
 */
package com.meizu.lifekit.connection.ble;

import com.meizu.lifekit.utils.common.ListenerAction;

class StateChangeEvent2  extends ListenerAction<ConnectionManagerListener>
{
	final BleManager owner;
	final int state;

	StateChangeEvent2(BleManager owner2, int state2)
	{
		owner = owner2;
		state = state2;
	}

	@Override
	public void apply(ConnectionManagerListener listener)
	{
		listener.onChange(state);
	}
}
