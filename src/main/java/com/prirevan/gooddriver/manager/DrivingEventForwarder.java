/*
 * Fans out each DrivingCallback event to every DrivingListener2 in the manager's listener list.
 */
package com.prirevan.gooddriver.manager;

import android.content.Intent;

import com.prirevan.gooddriver.model.GpsPoint;
import com.prirevan.gooddriver.bluetooth.ConnectError;

final class DrivingEventForwarder implements DrivingCallback
{
	final DrivingManager manager;

	DrivingEventForwarder(DrivingManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void onCodeEvent(int event)
	{
		for (DrivingListener2 listener : manager.listeners)
			listener.onEvent(event);
	}

	@Override
	public final void onData(GpsPoint point)
	{
		for (DrivingListener2 listener : manager.listeners)
			listener.onDataReceived(point);
	}

	@Override
	public final void onConnectError(ConnectError error)
	{
		// Connect errors and trip ends are terminal. Listeners are told first, then the stop
		// broadcast goes out, then the list is cleared and manager.connect is set to null, so
		// later events reach no one.
		for (DrivingListener2 listener : manager.listeners)
			listener.onConnectError(error);

		// 发送广播，确认行程完成
		manager.context.sendBroadcast(new Intent("com.prirevan.gooddriver.ACTION_DRIVING_STOP"));

		manager.listeners.clear();
		manager.connect = null;
	}

	@Override
	public final void onTripStarted(DrivingTrip trip)
	{
		for (DrivingListener2 listener : manager.listeners)
			listener.onTripStarted(trip);
	}

	@Override
	public final void onTripEnded(DrivingTrip trip)
	{
		for (DrivingListener2 listener : manager.listeners)
			listener.onTripEnded(trip);

		// 发送广播，确认行程完成
		manager.context.sendBroadcast(new Intent("com.prirevan.gooddriver.ACTION_DRIVING_STOP"));

		// Same teardown as onConnectError; clearing the list before the loop above would skip the
		// trip-end notification.
		manager.listeners.clear();
		manager.connect = null;
	}
}
