/*
 * Takes each GPS fix, restamps it as ms since the trip's mark time, and passes it to the save
 * task, the trouble data and the driving callback.
 */
package com.prirevan.gooddriver.manager;

import android.os.SystemClock;

import com.prirevan.gooddriver.model.GpsPoint;

final class RecordForwarder implements LocationCallback {

    final DrivingStarter outer;
    private final DrivingTrip connection;
    private final DrivingSaveTask recordBuffer;
    private final DrivingCallback listener;

    RecordForwarder(DrivingStarter drivingStarter, DrivingTrip drivingTrip, DrivingSaveTask drivingSaveTask, DrivingCallback onDrivingListener) {
        this.outer = drivingStarter;
        this.connection = drivingTrip;
        this.recordBuffer = drivingSaveTask;
        this.listener = onDrivingListener;
    }

    @Override
    public final void onLocation(GpsPoint location) {
        // The fix is restamped before the save task's GpsPoint is built, so the saved point and
        // the forwarded one carry the same relative time.
        location.setTime(SystemClock.elapsedRealtime() - this.connection.getMarkTime());
        this.recordBuffer.addGps(new GpsPoint(location));
        this.connection.getTroubleData().mergeData(location);
        this.listener.onData(location);
    }
}
