/*
 * Passes Android location updates to GpsTracker's callback, converting each one to a GpsPoint;
 * provider and status changes are ignored.
 */
package com.prirevan.gooddriver.manager;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.prirevan.gooddriver.model.GpsPoint;

final class GpsLocationListener implements LocationListener
{
	final GpsTracker tracker;

	GpsLocationListener(GpsTracker tracker)
	{
		this.tracker = tracker;
	}

	@Override
	public final void onLocationChanged(Location location)
	{
		if (location == null)
			return;

		// The callback is read on each update, so setCallback takes effect on the next one, and no
		// GpsPoint is built while no callback is set.
		if (tracker.callback != null)
		{
			GpsPoint locationPoint = GpsPoint.fromLocation(location);
			tracker.callback.onLocation(locationPoint);
		}
	}

	@Override
	public final void onProviderDisabled(String provider)
	{
	}

	@Override
	public final void onProviderEnabled(String provider)
	{
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras)
	{
	}
}
