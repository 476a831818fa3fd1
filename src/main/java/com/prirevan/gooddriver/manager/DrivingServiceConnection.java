/*
 * Keeps DrivingManager.service pointing at the bound service while the binding is live, and null
 * after it drops.
 */
package com.prirevan.gooddriver.manager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class DrivingServiceConnection implements ServiceConnection
{
	final DrivingManager manager;

	DrivingServiceConnection(DrivingManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service)
	{
		// Expects the binder to be a ServiceBinder; any other type throws ClassCastException.
		manager.service = ((ServiceBinder) service).service;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		manager.service = null;
	}
}
