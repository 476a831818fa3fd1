/*
 * Reads the stored Weather rows in the background and keeps the first, or null when none are
 * stored, then passes it on the main thread to applyWeather.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;

import com.meizu.lifekit.entity.common.Weather;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 加载天气数据
 */
class LoadWeatherTask extends AsyncTask<Void, Void, Weather> {

    private CardViewHolder viewHolder;

    public LoadWeatherTask(CardViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * findAll returns every stored row and only index 0 is used, so with several rows the choice
     * follows LitePal's query order.
     */
    protected Weather loadWeather(Void... params) {
        Weather weather = null;
        List<Weather> weatherList = DataSupport.findAll(Weather.class);
        if (!weatherList.isEmpty()) {
            weather = weatherList.get(0);
        }
        return weather;
    }

    protected void applyWeather(Weather weather) {
        // Hands the result to the base AsyncTask.onPostExecute.
        super.onPostExecute(weather);
    }

    @Override
    protected Weather doInBackground(Void... params) {
        return loadWeather(params);
    }

    @Override
    protected void onPostExecute(Weather weather) {
        applyWeather(weather);
    }
}
