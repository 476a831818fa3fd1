/*
 * Connects Air1Activity's ten annotated TextView fields to their layout views and clears them
 * again. bind looks up each id through the Finder and casts the view to TextView. A required view
 * that is missing makes the Finder fail with the given field description. unbind nulls every
 * field, so the activity keeps no view references after it. Each id and field pair must match the
 * @Bind annotations in Air1Activity, and a new annotated field needs a matching line in both
 * methods.
 */
package com.meizu.lifekit.devices.broadlink;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meizu.lifekit.R;

public class Air1Activity$$ViewBinder<T extends Air1Activity>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        // The quoted description appears only in the error message, where it names the field that
        // could not be bound.
        target.mAirQuality = (TextView)finder.castView(finder.findRequiredView(source, R.id.tv_air_quality, "field 'mAirQuality'"), R.id.tv_air_quality, "field 'mAirQuality'");
        target.mAirQualityIndex = (TextView)finder.castView(finder.findRequiredView(source, R.id.tv_air_quality_index, "field 'mAirQualityIndex'"), R.id.tv_air_quality_index, "field 'mAirQualityIndex'");
        target.mTvDeviceName = (TextView)finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvDeviceName'"), R.id.tv_title, "field 'mTvDeviceName'");
        target.mTvLight = (TextView)finder.castView(finder.findRequiredView(source, R.id.tv_brightness_level, "field 'mTvLight'"), R.id.tv_brightness_level, "field 'mTvLight'");
        target.mTvTemperature = (TextView)finder.castView(finder.findRequiredView(source, R.id.tv_temperature_value, "field 'mTvTemperature'"), R.id.tv_temperature_value, "field 'mTvTemperature'");
        target.mTvNoisy = (TextView)finder.castView(finder.findRequiredView(source, R.id.tv_nosiy_level, "field 'mTvNoisy'"), R.id.tv_nosiy_level, "field 'mTvNoisy'");
        target.mTvHumidity = (TextView)finder.castView(finder.findRequiredView(source, R.id.tv_humidity_level, "field 'mTvHumidity'"), R.id.tv_humidity_level, "field 'mTvHumidity'");
        target.mTvCityName = (TextView)finder.castView(finder.findRequiredView(source, R.id.tv_city, "field 'mTvCityName'"), R.id.tv_city, "field 'mTvCityName'");
        target.mTvTemperatureOutside = (TextView)finder.castView(finder.findRequiredView(source, R.id.tv_outside_temperature, "field 'mTvTemperatureOutside'"), R.id.tv_outside_temperature, "field 'mTvTemperatureOutside'");
        target.mAirQualityUnit = (TextView)finder.castView(finder.findRequiredView(source, R.id.tv_air_quality_unit, "field 'mAirQualityUnit'"), R.id.tv_air_quality_unit, "field 'mAirQualityUnit'");
    }

    @Override
    public void unbind(T target)
    {
        // After these fields are nulled, any Air1Activity method that writes to them, such as
        // updateAirInfoViews, would fail. Call unbind only after the last UI update.
        target.mAirQuality = null;
        target.mAirQualityIndex = null;
        target.mTvDeviceName = null;
        target.mTvLight = null;
        target.mTvTemperature = null;
        target.mTvNoisy = null;
        target.mTvHumidity = null;
        target.mTvCityName = null;
        target.mTvTemperatureOutside = null;
        target.mAirQualityUnit = null;
    }
}
