/*
 * A one-shot LocationListener that stores the first fix it receives in its provider's
 * lastLocation, then unregisters from the LocationManager it was given. Status changes and
 * provider enable or disable events are ignored.
 */
package com.alibaba.sdk.android.location.impl;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

final class SingleUpdateListener implements LocationListener {

    final LocationManagerProvider provider;
    final LocationManager locationManager;

    SingleUpdateListener(LocationManagerProvider provider, LocationManager locationManager){
        this.provider = provider;
        this.locationManager = locationManager;
    }
    @Override
    public final void onLocationChanged(Location location) {
        // This is the only shown write to lastLocation, the value that the provider's reads fall
        // back to.
        provider.lastLocation = location;
        //Stop the listener once that location update has been received.
        locationManager.removeUpdates(this);
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
        // Just ignore
    }

    @Override
    public final void onProviderEnabled(String provider) {
        // Just ignore
    }

    @Override
    public final void onProviderDisabled(String provider) {
        // Just ignore
    }
}
