/*
 * Carries one manager state change posted by setState and delivers it to each listener's onChange.
 */
package com.meizu.lifekit.connection.ble;

import com.meizu.lifekit.utils.common.Notifier;

class StateChangeEvent2  extends Notifier<ConnectionManagerListener>
{
	final BleManager owner;
	final int state;

	StateChangeEvent2(BleManager owner2, int state2)
	{
		owner = owner2;
		state = state2;
	}

	@Override
	public void dispatch(ConnectionManagerListener listener)
	{
		listener.onChange(state);
	}
}
