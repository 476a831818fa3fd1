/*
 * Wraps a single GpsPoint made with the trip. mergeData hands each new point to its copyFrom, and
 * the field is never replaced, so getData always returns the same object.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.model.GpsPoint;

public class DataHolder {
    private final GpsPoint data;

    final DrivingTrip trip;

    public DataHolder(DrivingTrip drivingTrip) {
        this.trip = drivingTrip;
        this.data = new GpsPoint();
    }

    public GpsPoint getData() {
        return this.data;
    }


    void mergeData(GpsPoint gps) {
        this.data.copyFrom(gps);
    }
}
