/*
 * Holds one trip's state: its times, its vehicle, and four parts built from that vehicle, each
 * keeping a back-reference to this trip. The parts hold vehicle readings, device flags, running
 * totals and the latest GPS data. describe joins the times and two of those parts into one log
 * line.
 */
package com.prirevan.gooddriver.manager;

import android.content.Context;

import com.prirevan.gooddriver.model.VehicleInfo;
import com.prirevan.gooddriver.util.DateUtil;

import java.util.Date;

public final class DrivingTrip {
    private int state = 0;
    private long startTime;
    /**
     * Stays 0 until setMarkTime is called.
     */
    private long markTime = 0L;
    private long endTime = 0L;
    private Context context = null;
    private VehicleInfo vehicle = null;
    private final VehicleSnapshot vehicleData;
    private final DeviceStatus stateFlags;
    private final TripStats tripStats;
    private final DataHolder troubleData;

    /**
     * vehicleInfo must not be null, because every part is built from it.
     */
    DrivingTrip(Context context, VehicleInfo vehicleInfo) {
        this.context = context.getApplicationContext();
        this.vehicle = vehicleInfo;
        this.vehicleData = new VehicleSnapshot(this, vehicleInfo.getVehicleSetting().getSpeedAdjust());
        this.stateFlags = new DeviceStatus(this, vehicleInfo.getTire());
        this.tripStats = new TripStats(this, vehicleInfo);
        this.troubleData = new DataHolder(this);
    }

    final Context getContext() {
        return this.context;
    }

    final void setStartTime(long startTime) {
        // The end time starts equal to the start time, so until setEndTime runs the trip spans
        // zero time.
        this.startTime = startTime;
        this.endTime = startTime;
    }

    final String describe() {
        // Times are epoch milliseconds formatted to the millisecond. The output reads
        // startTime:...;endTime:...;stats;vehicle data.
        String startTime = "startTime:" + DateUtil.formatDate(new Date(this.startTime), "yyyy-MM-dd HH:mm:ss.SSS");

        String endTime = "endTime:" + DateUtil.formatDate(new Date(this.endTime), "yyyy-MM-dd HH:mm:ss.SSS");

        return startTime + ";" + endTime + ";" + this.tripStats.describe() + ";" + this.vehicleData.describe();
    }

    final void setMarkTime(long markTime) {
        this.markTime = markTime;
    }

    public final VehicleInfo getVehicle() {
        return this.vehicle;
    }

    final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final VehicleSnapshot getVehicleData() {
        return this.vehicleData;
    }

    public final TripStats getTripStats() {
        return this.tripStats;
    }

    public final DeviceStatus getStateFlags() {
        return this.stateFlags;
    }

    public final DataHolder getTroubleData() {
        return this.troubleData;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    final long getMarkTime() {
        return this.markTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }
}
