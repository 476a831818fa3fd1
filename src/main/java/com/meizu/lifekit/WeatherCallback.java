/*
 * Handles weather service replies for LifeKitActivity in two steps. Type 2 reads the city code
 * from the first "reply" entry and requests the current weather for that id. Type 0 then reads
 * "temp_c" into activity.weather, the object LocationListener2 created. Errors and other replies
 * are only logged.
 */
package com.meizu.lifekit;

import android.os.RemoteException;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meizu.lifekit.entity.common.Weather;

import org.litepal.crud.DataSupport;

class WeatherCallback extends WeakCallback<LifeKitActivity> {
    public WeatherCallback(LifeKitActivity target) {
        super(target);
    }

    @Override
    public void onError(int type, String subType, String msg) {
        Log.i(LifeKitActivity.TAG, msg);
    }

    @Override
    public void onOther(int type, String subType, String msg) {
        Log.i(LifeKitActivity.TAG, msg);
    }

    @Override
    public void onSuccess(int type, String subType, String msg) throws RemoteException {
        LifeKitActivity activity = target.get();
        // Once the activity has been collected, the whole reply does nothing.
        if (activity != null) {
            switch (type) {
                case 2:
                    JsonObject jsonObject = (JsonObject) JsonParser.parseString(msg);
                    JsonObject reply = (JsonObject) jsonObject.get("reply").getAsJsonArray().get(0);
                    if (reply != null) {
                        String cityId = reply.get("code").getAsString();
                        Log.i(LifeKitActivity.TAG, "City ID:" + cityId);

                        // This request is what later yields the type 0 reply handled below.
                        activity.weatherService.getCurrentWeatherInformationByCityID(cityId);
                    }
                    break;
                case 0:
                    JsonObject jsonObject1 = (JsonObject) JsonParser.parseString(msg);
                    int temp = jsonObject1.get("temp_c").getAsInt();

                    activity.weather.setTemperature(String.valueOf(temp));
                    // The Weather table is kept as a single row: the first result is saved, and
                    // later results update the row with id 1.
                    if (DataSupport.findAll(Weather.class).isEmpty()) {
                        activity.weather.save();
                    } else {
                        activity.weather.update(1);
                    }
                    break;
            }
        }
    }
}
