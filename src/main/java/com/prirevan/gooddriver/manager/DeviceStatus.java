/*
 * Holds device-side state for a trip: a bit mask of flags and the last abnormal reading seen for
 * each of four tire pressure commands. setFlags replaces the whole mask at once, and the query
 * methods test single bits.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.obd.command.LeftFrontTirePressure;
import com.prirevan.gooddriver.obd.command.LeftRearTirePressure;
import com.prirevan.gooddriver.obd.command.ObdCommand;
import com.prirevan.gooddriver.obd.command.RightFrontTirePressure;
import com.prirevan.gooddriver.obd.command.RightRearTirePressure;
import com.prirevan.gooddriver.setting.PowerConfig;

public class DeviceStatus {

    private ObdCommand firstStatus;
    private ObdCommand secondStatus;
    private ObdCommand thirdStatus;
    private ObdCommand fourthStatus;
    final DrivingTrip trip;
    private int flags;
    private final PowerConfig dataSource;

    DeviceStatus(DrivingTrip drivingTrip, PowerConfig powerConfig) {
        this.trip = drivingTrip;
        this.flags = 0;
        this.firstStatus = null;
        this.secondStatus = null;
        this.thirdStatus = null;
        this.fourthStatus = null;
        this.dataSource = powerConfig;
    }

    private boolean hasFlag(int mask) {
        // True if any bit of the mask argument is set. With flags 5, both the bit 1 and the bit 4
        // tests are true; with flags 2, neither is.
        return (this.flags & mask) != 0;
    }

    PowerConfig getDataSource() {
        return this.dataSource;
    }

    void setStatuses(LeftFrontTirePressure leftFrontTirePressure, RightFrontTirePressure rightFrontTirePressure, LeftRearTirePressure leftRearTirePressure, RightRearTirePressure rightRearTirePressure) {
        // Only abnormal readings are stored. A normal reading leaves the earlier command in place,
        // so each slot keeps its last abnormal reading until another abnormal one replaces it.
        if (!leftFrontTirePressure.isNotAbnormal()) {
            this.firstStatus = leftFrontTirePressure;
        }
        if (!rightFrontTirePressure.isNotAbnormal()) {
            this.secondStatus = rightFrontTirePressure;
        }
        if (!leftRearTirePressure.isNotAbnormal()) {
            this.thirdStatus = leftRearTirePressure;
        }
        if (!rightRearTirePressure.isNotAbnormal())
            this.fourthStatus = rightRearTirePressure;
    }


    void setFlags(int flags) {
        this.flags = flags;
    }

    boolean isReady() {
        return hasFlag(1);
    }

    public boolean isPaused() {
        return hasFlag(4);
    }
}
