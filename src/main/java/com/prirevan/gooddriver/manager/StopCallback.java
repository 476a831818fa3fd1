/*
 * Runs once a trip's save completes. It resets the service's driving state under the service lock,
 * releases the GPS tracker, and only then tells the callback the trip ended.
 */
package com.prirevan.gooddriver.manager;

final class StopCallback implements SaveListener {
    private final GpsTracker tracker;
    private final DrivingCallback listener;
    final DrivingStarter owner;
    private final DrivingTrip trip;

    StopCallback(DrivingStarter drivingStarter, GpsTracker gpsTracker, DrivingCallback drivingListener, DrivingTrip drivingTrip) {
        this.owner = drivingStarter;
        this.tracker = gpsTracker;
        this.listener = drivingListener;
        this.trip = drivingTrip;
    }

    @Override
    public final void onSaveDone() {

        // Holds service.lock during the reset, so it does not overlap other code that takes that
        // lock.
        synchronized (this.owner.service.lock) {
            this.owner.service.resetDriving();
        }
        DrivingService.releaseTracker(this.tracker);
        this.listener.onTripEnded(this.trip);
    }
}
