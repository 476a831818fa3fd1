/*
 * Resolves expression-language keys to readings of the current device location, asking the
 * location service singleton for a fresh location on every lookup.
 */
package com.alibaba.sdk.android.location.impl;

import android.location.Location;

import com.alibaba.sdk.android.el.ELResolverProvider;

/**
 * Expose the {@link LocationService} to EL service. Export below parameters:
 * <ul>
 * <li>latitude</li>
 * <li>longitude</li>
 * <li>accuracy</li>
 * <li>altitude</li>
 * </ul>
 * 
 */
public final class LocationElResolver implements ELResolverProvider {

    public static final ELResolverProvider INSTANCE = new LocationElResolver();

    @Override
    public String getValue(String key) {
        // Nothing is cached here, so each key lookup triggers the full search, which tries the
        // amap-tagged provider before the native one.
        Location location = LocationServiceImpl.INSTANCE.getCurrentLocation();
        String result = null;
        if (location != null) {
            if ("latitude".equals(key)) {
                result = String.valueOf(location.getLatitude());
            } else if ("longitude".equals(key)) {
                result = String.valueOf(location.getLongitude());
            } else if ("accuracy".equals(key)) {
                result = String.valueOf(location.getAccuracy());
            } else if ("altitude".equals(key)) {
                result = String.valueOf(location.getAltitude());
            }
        }
        // This is null when no location is available or the key is none of the four names. For
        // example, a latitude of 30.25 yields "30.25".
        return result;
    }
}
