/*
 * Process-wide singleton that records whether auto-connect is running: state 1 is started, -1
 * stopped, 0 before either call. start only saves the connect state as true; stop cancels the
 * ConnectReceiver alarm, disconnects, saves false and broadcasts ACTION_AUTO_CONNECT_STOP. Each
 * returns early when already in its target state.
 */
package com.prirevan.gooddriver.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.prirevan.gooddriver.config.VehicleConfig;

public class AutoConnectAlarm
{
	private static volatile AutoConnectAlarm instance = null;

	private final Context context;
	private final AlarmManager alarmManager;

	private AutoConnectAlarm(Context context)
	{
		// Keeps the application context so the long-lived singleton holds no Activity or receiver
		// context.
		this.context = context.getApplicationContext();
		alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
	}

	public static AutoConnectAlarm getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (AutoConnectAlarm.class)
			{
				if (instance == null)
				{
					instance = new AutoConnectAlarm(context);
				}
			}
		}

		return instance;
	}

	private int state = 0;

	private void cancelAlarm()
	{
		if (state == -1)
			return;

		// Cancel the pending auto-connect broadcast
		Intent intent = new Intent(context, ConnectReceiver.class);
		// AlarmManager.cancel removes alarms whose PendingIntent matches this one, so the receiver
		// class and request code 0 decide which alarm is cancelled.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		alarmManager.cancel(alarmIntent);
		state = -1;

		ConnectManager.disconnect();

		VehicleConfig.saveConnectState(context, false);
		
		Intent stopIntent = new Intent("com.prirevan.gooddriver.ACTION_AUTO_CONNECT_STOP");
		context.sendBroadcast(stopIntent);
	}

	void start()
	{
		if (state == 1)
			return;

		state = 1;

		VehicleConfig.saveConnectState(context, true);
	}

	public void stop()
	{
		cancelAlarm();
	}

}
