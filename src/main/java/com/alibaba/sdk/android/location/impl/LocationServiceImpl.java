package com.alibaba.sdk.android.location.impl;

import android.location.Location;

import com.alibaba.sdk.android.location.LocationService;
import com.alibaba.sdk.android.location.LocationServiceProvider;
import com.alibaba.sdk.android.system.SystemContext;

import java.util.Collections;
import java.util.Map;

/**
 * Implementation of {@link LocationService}. It first tries to get a {@link Location} object from the
 * {@link LocationServiceProvider} with 'location_provider' = 'amap' tag. If that service isn't found or yields no
 * location, it tries again with the 'native' version service.
 * 
 */
public final class LocationServiceImpl implements LocationService {

    public static final LocationService INSTANCE = new LocationServiceImpl();
    private static final Map<String, String> amapProviderFilter = Collections.singletonMap("location_provider", "amap");
    private static final Map<String, String> nativeProviderFilter = Collections.singletonMap("location_provider", "native");

    @Override
    public Location getCurrentLocation() {
        Location location = null;
        LocationServiceProvider provider = SystemContext.sdkContext.getService(LocationServiceProvider.class, amapProviderFilter);
        if (provider != null) {
            try {
                location = provider.requestSingleLocationUpdate();
                if (location == null) {
                    location = provider.getLastKnownLocation();
                }
            } catch (Exception e) {
                // ignore the exception
            }
        }
        // try the native one
        if (location == null) {
            provider = SystemContext.sdkContext.getService(LocationServiceProvider.class, nativeProviderFilter);
            if (provider != null) {
                try {
                    location = provider.requestSingleLocationUpdate();
                    if (location == null) {
                        location = provider.getLastKnownLocation();
                    }
                } catch (Exception e) {
                    // ignore the exception
                }
            }
        }
        return location;
    }
}
