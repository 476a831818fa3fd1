/*
 * Links the fit task to the calculator: each fitted point wakes the calculator, and the fit task's
 * stop cancels it.
 */
package com.prirevan.gooddriver.manager;

final class StateHandler implements FitListener {

    final DrivingStarter outer;
    private final DrivingCalculator handler;

    StateHandler(DrivingStarter drivingStarter, DrivingCalculator drivingCalculator) {
        this.outer = drivingStarter;
        this.handler = drivingCalculator;
    }

    @Override
    public final void onStop() {
        this.handler.cancel();
    }

    @Override
    public final void onPoint() {
        this.handler.wake();
    }
}
