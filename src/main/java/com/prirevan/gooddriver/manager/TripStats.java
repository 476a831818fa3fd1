/*
 * Running totals for one trip: duration, mileage, fuel, event counts and acceleration range,
 * filled in through package-private setters and counters. Cost, average fuel, hourly fuel rate and
 * average speed are computed from the stored totals on each call, so they always reflect the
 * latest setter values.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.model.VehicleInfo;
import com.prirevan.gooddriver.setting.FuelGrade;
import com.prirevan.gooddriver.util.FloatRounder;

public class TripStats {
    private long timeLength;
    private float mileage;
    private float fuel;
    private float cumulativeFuel;
    private float peakFuel;
    private int idleCount;
    private int refuelCount;
    private int brakeCount;
    private float minAcc;
    private float maxAcc;
    private final float fuelPrice;
    final DrivingTrip trip;

    TripStats(DrivingTrip drivingTrip, VehicleInfo vehicleInfo) {
        this.trip = drivingTrip;
        this.timeLength = 0L;
        this.mileage = 0.0F;
        this.fuel = 0.0F;
        this.cumulativeFuel = 0.0F;
        this.peakFuel = 0.0F;
        this.idleCount = 0;
        this.refuelCount = 0;
        this.brakeCount = 0;
        this.minAcc = 0.0F;
        this.maxAcc = 0.0F;
        float ratio = vehicleInfo.getRatio();
        // A nonzero ratio wins; only a ratio of exactly 0 falls back to the FuelGrade density for
        // the vehicle's gas. The value is fixed for the life of the trip.
        this.fuelPrice = (ratio == 0.0F ? new FuelGrade(vehicleInfo.getGas()).getDensity() : ratio);
    }

    String describe() {
        String timeLength = "timeLength=" + this.timeLength;
        // Floats are rounded to three decimals only in this text; the fields keep full precision.
        String mileage = ";mileage=" + FloatRounder.roundThreeDecimals(this.mileage);
        String fuel = ";fuel=" + FloatRounder.roundThreeDecimals(this.fuel);
        String cost = ";cost=" + FloatRounder.roundThreeDecimals(getCost());
        String avgFuel = ";avgfuel=" + FloatRounder.roundThreeDecimals(getAvgFuel());
        String idleCount = ";idleCount=" + this.idleCount;
        String refuelCount = ";refuelCount=" + this.refuelCount;
        String brakeCount = ";brakeCount=" + this.brakeCount;
        String minAcc = ";minAcc=" + FloatRounder.roundThreeDecimals(this.minAcc);
        String maxAcc = ";maxAcc=" + FloatRounder.roundThreeDecimals(this.maxAcc);
        return timeLength + mileage + fuel + cost + avgFuel + idleCount + refuelCount + brakeCount + minAcc + maxAcc;
    }

    void setMinAcc(float minAcc) {
        this.minAcc = minAcc;
    }

    void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
    }

    public float getMinAcc() {
        return this.minAcc;
    }

    void setMaxAcc(float maxAcc) {
        this.maxAcc = maxAcc;
    }

    public float getMaxAcc() {
        return this.maxAcc;
    }

    void setMileage(float mileage) {
        this.mileage = mileage;
    }

    public int getRefuelCount() {
        return this.refuelCount;
    }

    void setFuel(float fuel) {
        this.fuel = fuel;
    }

    void addRefuel() {
        // The counters only grow; nothing here resets them.
        this.refuelCount += 1;
    }

    void setCumulativeFuel(float cumulativeFuel) {
        this.cumulativeFuel = cumulativeFuel;
    }

    public int getBrakeCount() {
        return this.brakeCount;
    }

    void setPeakFuel(float peakFuel) {
        this.peakFuel = peakFuel;
    }

    void addBrake() {
        this.brakeCount += 1;
    }

    void addIdle() {
        this.idleCount += 1;
    }

    public int getIdleCount() {
        return this.idleCount;
    }

    public long getTimeLength() {
        return this.timeLength;
    }

    public float getMileage() {
        return this.mileage;
    }

    public float getFuel() {
        return this.fuel;
    }

    public float getCost() {
        // fuel times fuelPrice, for example 2.5 * 7.0 = 17.5.
        return this.fuel * this.fuelPrice;
    }

    public float getAvgFuel() {
        float mileage = getMileage();
        // Fuel per 100 mileage units: fuel 3 and mileage 50 give 3 / 50 * 100 = 6.0. Zero mileage
        // returns the marker 999.9 instead of dividing by zero.
        return mileage == 0.0F ? 999.9F : getFuel() / mileage * 100.0F;
    }

    public float getFuelRatePerHour() {
        if (getTimeLength() != 0L) {
            // Dividing timeLength by 1000 gives seconds when it holds milliseconds, and * 3600
            // scales the result to an hour. Fuel 1 over 1,800,000 gives 3600 / 1800 = 2.0. Zero
            // time returns 999.9.
            return getFuel() * 60.0F * 60.0F / ((float) getTimeLength() / 1000.0F);
        }
        return 999.9F;
    }

    public float getAvgSpeed() {
        if (getTimeLength() != 0L) {
            // Same scaling as the fuel rate: mileage 30 over 3,600,000 gives 30. Zero time returns
            // 0, not 999.9.
            return getMileage() * 60.0F * 60.0F / ((float) getTimeLength() / 1000.0F);
        }
        return 0.0F;
    }
}
