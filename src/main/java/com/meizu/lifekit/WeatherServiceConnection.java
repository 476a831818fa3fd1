/*
 * Tracks LifeKitActivity's binding to the weather information service. On connect it stores the
 * interface, sets serviceBound and registers a WeatherCallback; on disconnect it clears both
 * fields. LocationListener2 and WeatherCallback call activity.weatherService as set here.
 */
package com.meizu.lifekit;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.meizu.flyme.weather.common.IWeatherInformationService;

class WeatherServiceConnection implements ServiceConnection {
    final LifeKitActivity activity;

    WeatherServiceConnection(LifeKitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d(LifeKitActivity.TAG, "Weather Service Connected");
        activity.serviceBound = true;
        activity.weatherService = IWeatherInformationService.Stub.asInterface(service);
        // If registering the callback throws RemoteException, the service stays stored and
        // serviceBound stays true; the exception is only logged.
        try {
            activity.weatherService.setWeatherInfomationCallback(new WeatherCallback(activity));
        } catch (RemoteException e) {
            Log.e(LifeKitActivity.TAG, "NetWork Exception :" + e.getMessage());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d(LifeKitActivity.TAG, "Weather Service Disconnected");
        activity.serviceBound = false;
        activity.weatherService = null;
    }
}
