/*
 * Links trip calculation to saving and reporting. Each update counts a tick on the save task and
 * then reports the trip as started, and finishing stops the save task.
 */
package com.prirevan.gooddriver.manager;

final class TripCallback implements DrivingCalListener {
    private final DrivingCallback listener;
    private final DrivingSaveTask controller;
    final DrivingStarter owner;

    TripCallback(DrivingStarter drivingStarter, DrivingSaveTask drivingController, DrivingCallback drivingListener) {
        this.owner = drivingStarter;
        this.controller = drivingController;
        this.listener = drivingListener;
    }

    @Override
    public final void onFinished() {
        controller.stop();
    }

    @Override
    public final void onUpdate(DrivingTrip trip) {
        controller.countTick();
        listener.onTripStarted(trip);
    }
}
