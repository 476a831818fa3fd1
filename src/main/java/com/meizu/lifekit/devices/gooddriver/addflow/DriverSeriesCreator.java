/*
 * Rebuilds DriverSeries objects from a Parcel for Android's Parcelable mechanism; the untyped
 * interface methods delegate to the typed helpers.
 */
package com.meizu.lifekit.devices.gooddriver.addflow;

import android.os.Parcel;
import android.os.Parcelable;

final class DriverSeriesCreator implements Parcelable.Creator {

    public DriverSeries readSeries(Parcel in) {
        DriverSeries series = new DriverSeries();
        // The strings are read in the order brand, series, vehicles. This must match the order in
        // which they were written, or the fields end up swapped.
        series.brand = in.readString();
        series.series = in.readString();
        series.vehicles = in.readString();

        return series;
    }

    public DriverSeries[] newSeriesArray(int size) {
        return new DriverSeries[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return readSeries(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newSeriesArray(size);
    }
}
