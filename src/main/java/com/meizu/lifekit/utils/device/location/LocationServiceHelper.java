package com.meizu.lifekit.utils.device.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Tells whether the phone's location service is on, and opens its settings so the user can turn
 * it on (location-based automation needs it).
 */
public class LocationServiceHelper {
    private static LocationServiceHelper instance;
    private final Context context;

    private LocationServiceHelper(Context context) {
        this.context = context;
    }

    public static synchronized LocationServiceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationServiceHelper(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isEnabled() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    public void requestEnable(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
