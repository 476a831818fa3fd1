/*
 * Starts and stops GPS updates from the Android LocationManager; GpsLocationListener delivers each
 * update to whatever LocationCallback is set.
 */
package com.prirevan.gooddriver.manager;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import com.prirevan.gooddriver.util.AppLogger;
import com.prirevan.gooddriver.model.GpsPoint;

// 定位
final class GpsTracker
{
	private boolean started = false;
	private LocationManager locationManager = null;

	private GpsPoint lastLocation = null;

	// 定位监听
	private final LocationListener locationListener = new GpsLocationListener(this);
	/**
	 * Package-private so that GpsLocationListener can read it on every update; while it is null,
	 * updates are dropped.
	 */
	LocationCallback callback = null;

	GpsTracker(Context context)
	{
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	final void startUpdates()
	{
		if (!started)
		{
			started = true;
			try
			{
				// Asks for updates at most every 1000 ms and 1 m. A failed request is retried
				// once, and if that also fails, started goes back to false so a later call can try
				// again.
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, locationListener);
			}
			catch (Exception e)
			{
				AppLogger.warn("DrivingLocation", e.getMessage());

				try
				{
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, locationListener);
				}
				catch (Exception e2)
				{
					started = false;
					AppLogger.warn("DrivingLocation", e2.getMessage());
				}
			}
		}
	}

	final void setCallback(LocationCallback callback)
	{
		this.callback = callback;
	}

	final void stopUpdates()
	{
		if (started)
		{
			started = false;
			locationManager.removeUpdates(locationListener);
		}
	}
}
