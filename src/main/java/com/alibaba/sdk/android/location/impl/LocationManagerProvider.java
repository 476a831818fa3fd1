/*
 * Supplies device locations through Android's LocationManager, choosing the best enabled low-power
 * provider. A request registers a SingleUpdateListener, which writes the first fix into the shared
 * lastLocation field and then unregisters, so fixes arrive asynchronously on the default looper.
 * Reads return the system's last known fix or, failing that, the last fix such a listener
 * captured.
 */
package com.alibaba.sdk.android.location.impl;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.sdk.android.location.LocationServiceProvider;
import com.alibaba.sdk.android.system.SystemContext;
import com.alibaba.sdk.android.trace.AliSDKLogger;

/**
 * Implementation of {@link LocationServiceProvider} which uses {@link LocationManager} as channel.
 */
public class LocationManagerProvider implements LocationServiceProvider {

    private static final String TAG = LocationManagerProvider.class.getSimpleName();

    //The location.
    Location lastLocation;

    // The min time in milliseconds between location updates.
    private long minTimeMs = 500;

    // The min distance in meters between location updates.
    private float minDistance = 0f;

    /**
     * Starts a request at once so lastLocation may be filled before the first read. Any Throwable
     * is logged and swallowed, so construction itself does not fail.
     */
    public LocationManagerProvider() {
        try {
            requestSingleLocationUpdate();
        } catch (Throwable e) {
            AliSDKLogger.e(TAG, "Fail to request single location update, the error message is " + e.getMessage());
        }
    }

    /**
     * Returns the last known location of the best low-power provider, falling back to the last received update.
     *
     * @return the location, or null if no provider is available
     */
    @Override
    public Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) SystemContext.sdkContext.getAndroidContext().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // Passing true limits the choice to enabled providers, so this is null when none of them
        // is enabled.
        String locationProvider = locationManager.getBestProvider(criteria, true);
        Location location = null;
        if (locationProvider == null) {
            AliSDKLogger.e(TAG, "Unable to find the best provider, requestSingleLocationUpdate failed");
        } else {
            Location lastKnownLocation = locationManager.getLastKnownLocation(locationProvider);
            // The system's cached fix is preferred, and lastLocation is used only when the system
            // has none for that provider.
            location = lastKnownLocation == null ? lastLocation : lastKnownLocation;
        }
        return location;
    }

    @Override
    public Location requestSingleLocationUpdate() {
        LocationManager locationManager = (LocationManager) SystemContext.sdkContext.getAndroidContext().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String locationProvider = locationManager.getBestProvider(criteria, true);
        Location location = null;
        if (locationProvider == null) {
            AliSDKLogger.e(TAG, "Unable to find the best provider, requestSingleLocationUpdate failed");
        } else {
            // Each call registers a new one-shot listener with a 500 ms and 0 m threshold, and
            // that listener removes itself after its first fix.
            locationManager.requestLocationUpdates(locationProvider,
                    minTimeMs,
                    minDistance,
                    new SingleUpdateListener(this, locationManager),
                    SystemContext.looperService.getDefaultLooper());
            // The update just requested arrives later, so this returns whatever an earlier
            // listener stored, which stays null until some fix has been delivered.
            location = lastLocation;
        }

        return location;
    }
}
