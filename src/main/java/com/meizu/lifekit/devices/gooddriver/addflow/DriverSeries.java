package com.meizu.lifekit.devices.gooddriver.addflow;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A car series of one brand with the number of models in it, handed from the series list to the
 * model list.
 */
public class DriverSeries implements Parcelable {
    public static final Creator<DriverSeries> CREATOR = new DriverSeriesCreator();

    String brand;
    String series;
    String vehicles;

    DriverSeries() {
    }

    public DriverSeries(String brand, String series, String vehicles) {
        this.brand = brand;
        this.series = series;
        this.vehicles = vehicles;
    }

    public String getBrand() {
        return brand;
    }

    public String getSeries() {
        return series;
    }

    public String getVehicleNum() {
        return vehicles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(brand);
        parcel.writeString(series);
        parcel.writeString(vehicles);
    }
}
