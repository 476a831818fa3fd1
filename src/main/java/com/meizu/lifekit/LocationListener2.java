/*
 * Takes a location fix and stores its latitude and longitude on LifeKitActivity. It then stops
 * further location updates and starts a weather lookup by asking the weather service to check the
 * city name. The answer arrives through WeatherCallback, which fills in the activity.weather
 * object created here.
 */
package com.meizu.lifekit;

import android.os.RemoteException;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.meizu.lifekit.entity.common.Weather;

public class LocationListener2 implements BDLocationListener {
    final LifeKitActivity activity;

    public LocationListener2(LifeKitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        activity.latitude = location.getLatitude();
        activity.longitude = location.getLongitude();
        // Unregistering the listener and stopping the client here make the request one-shot: later
        // fixes no longer reach this listener.
        if (activity.locationClient != null) {
            Log.i(LifeKitActivity.TAG, "unRegisterLocationListener & stopLocationClient");
            activity.locationClient.unRegisterLocationListener(activity.locationListener);
            activity.locationListener = null;
            activity.locationClient.stop();
        }

        String cityName = location.getCity();
        try {
            // Without a bound service, no Weather object is created, so activity.weather keeps its
            // previous value.
            if (activity.weatherService != null) {
                activity.weather = new Weather();
                activity.weather.setLocation(cityName);
                activity.weatherService.checkCityName(cityName);
            } else {
                Log.e(LifeKitActivity.TAG, "WeatherInfoService is null");
            }
        } catch (RemoteException e) {
            Log.e(LifeKitActivity.TAG, "RemoteException: " + e.getMessage());
        }
    }
}
