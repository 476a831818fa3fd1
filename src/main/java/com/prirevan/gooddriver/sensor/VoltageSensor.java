/*
 * Rates control-module voltage as sensor type 2. An invalid reading gives -1. Below 10 gives 1
 * (low), above 15 gives 1 (high), and anything from 10 to 15 inclusive gives 0 (for example 14.4).
 * The raw value is stored in every case.
 */
package com.prirevan.gooddriver.sensor;

import com.prirevan.gooddriver.obd.command.ControlModuleVoltage;

public class VoltageSensor extends SensorResult {
    public VoltageSensor() {
        super(2);
    }

    public float getVoltage() {
        return getValue();
    }

    public void evaluate(ControlModuleVoltage controlModuleVoltage) {
        if (!controlModuleVoltage.isValueValid()) {
            setStatus(-1);
            setMessage(null);
        } else if (ControlModuleVoltage.isValidValue(controlModuleVoltage.getValue()) && controlModuleVoltage.getValue() < 10) {
            setStatus(1);
            setMessage("电压过低");
        } else if (ControlModuleVoltage.isValidValue(controlModuleVoltage.getValue()) && controlModuleVoltage.getValue() > 15) {
            setStatus(1);
            setMessage("电压过高");
        } else {
            setStatus(0);
            setMessage("电压正常");
        }
        setValue(controlModuleVoltage.getValue());
    }
}
