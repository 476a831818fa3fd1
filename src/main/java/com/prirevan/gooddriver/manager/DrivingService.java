/*
 * Bound service that starts one driving trip at a time through a small state machine guarded by
 * lock: 0 is idle, startDriving moves it to 1, confirmStart moves 1 to 2, and onDestroy resets it
 * to 0. startDriving pauses the device connection, creates a DrivingTrip, posts a GPS start
 * message to a static handler and runs a DrivingInitTask whose DrivingStarter listener gets this
 * service, the trip, connection, tracker and callback.
 */
package com.prirevan.gooddriver.manager;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import com.prirevan.gooddriver.bluetooth.DeviceConnect;
import com.prirevan.gooddriver.util.AppLogger;
import com.prirevan.gooddriver.util.FileLogger;

public class DrivingService extends Service
{

	private final ServiceBinder binder = new ServiceBinder(this);

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		FileLogger.log("drivingService onCreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy()
	{
		state = 0;

		FileLogger.log("drivingService onDestroy");

		super.onDestroy();
	}

	final Object lock = new Object();
	int state = 0;

	/**
	 * Succeeds only after startDriving has set state to 1; a second call, or a call while idle,
	 * returns false.
	 */
	final boolean confirmStart()
	{
		synchronized (lock)
		{
			if (state != 1)
				return false;
			state = 2;
		}

		return true;
	}

	final boolean startDriving(DeviceConnect deviceConnect, DrivingCallback drivingCallback)
	{
		if (deviceConnect == null)
			throw new NullPointerException();
		if (drivingCallback == null)
			throw new NullPointerException();
		synchronized (lock)
		{
			if (state != 0)
				return false;
			state = 1;
		}

		AppLogger.debug("DrivingService", "startDriving");
		FileLogger.log("drivingService startDriving");

		deviceConnect.pause();
		
		DrivingTrip drivingTrip = new DrivingTrip(deviceConnect.getContext(), deviceConnect.getListener());
		// Wall-clock time records when the trip started, while elapsedRealtime gives a mark
		// unaffected by changes to the system clock.
		drivingTrip.setStartTime(System.currentTimeMillis());
		drivingTrip.setMarkTime(SystemClock.elapsedRealtime());
		
		GpsTracker gpsTracker = new GpsTracker(this);
		sendEvent(gpsTracker, true);

		DrivingInitTask drivingInit = new DrivingInitTask(drivingTrip, deviceConnect);
		drivingInit.setListener(new DrivingStarter(this, drivingTrip, deviceConnect, gpsTracker, drivingCallback));
		drivingInit.start();

		return true;
	}

	final void resetDriving()
	{
		state = 0;
	}

	static void releaseTracker(GpsTracker gpsTracker)
	{
		sendEvent(gpsTracker, false);
	}

	private static void sendEvent(GpsTracker gpsTracker, boolean isStart)
	{
		// Message what is 1 for a start event and 2 otherwise, with the tracker as the message
		// object.
		handler.obtainMessage(isStart ? 1 : 2, gpsTracker).sendToTarget();
	}

	private static final Handler handler = new MessageHandler();

}
