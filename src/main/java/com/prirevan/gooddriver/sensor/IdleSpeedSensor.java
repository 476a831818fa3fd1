/*
 * Rates engine speed as sensor type 4 against one of two limits and records the limit it used.
 */
package com.prirevan.gooddriver.sensor;

import com.prirevan.gooddriver.obd.command.CoolantTempCommand;
import com.prirevan.gooddriver.obd.command.EngineRpm;
import com.prirevan.gooddriver.obd.command.ObdPidCommand;
import com.prirevan.gooddriver.obd.command.VehicleSpeed;

public class IdleSpeedSensor extends SensorResult {
    private float standardValue = -999999f;

    private float throttleValue = 0f;

    public IdleSpeedSensor() {
        super(4);
    }

    /**
     * Throws IllegalStateException while ObdPidCommand.isValidValue rejects the stored limit.
     * Otherwise it returns the limit chosen by the latest evaluate().
     */
    public float getStandardValue2() {
        if (!ObdPidCommand.isValidValue(standardValue)) {
            throw new IllegalStateException("cannot call getStandardValue() before setResult()");
        }
        return standardValue;
    }

    /**
     * The caller's idleSpeed is used only when coolant is valid and at least 65 and vehicle speed
     * is valid and exactly 0. In every other case the limit is a fixed 6000. Example: idleSpeed
     * 900, coolant 80, speed 0, rpm 950 gives status 1. An invalid rpm gives -1 under either
     * limit.
     */
    public void evaluate(CoolantTempCommand coolantTempCommand, VehicleSpeed vehicleSpeed, EngineRpm engineRpm, float idleSpeed) {
        float checkIdleSpeed = idleSpeed;
        if (coolantTempCommand.isValueValid() && coolantTempCommand.getValue() >= 65 && vehicleSpeed.isValueValid() && vehicleSpeed.getValue() == 0) {
            if (!engineRpm.isValueValid()) {
                setStatus(-1);
                setMessage(null);
            } else if (engineRpm.getValue() > checkIdleSpeed) {
                setStatus(1);
                setMessage("怠速转速偏高");
            } else {
                setStatus(0);
                setMessage("怠速转速正常");
            }
        } else {
            checkIdleSpeed = 6000f;
            if (!engineRpm.isValueValid()) {
                setStatus(-1);
                setMessage(null);
            } else if (engineRpm.getValue() > checkIdleSpeed) {
                setStatus(1);
                setMessage("转速过高");
            } else {
                setStatus(0);
                setMessage("转速正常");
            }
        }
        this.standardValue = checkIdleSpeed;
        this.throttleValue = vehicleSpeed.getValue();
        setValue(engineRpm.getValue());
    }

    public float getThrottleValue() {
        return getValue();
    }
}
