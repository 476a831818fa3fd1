/*
 * Rates an intake-air temperature reading as sensor type 3. An invalid reading gives -1. Exactly
 * -40 or 140 gives 2. A value up to 90 gives 0, and anything above gives 1 (for example 95). The
 * value is stored in every case.
 */
package com.prirevan.gooddriver.sensor;

import com.prirevan.gooddriver.obd.command.IntakeAirTemperature;

public class IntakeTempSensor extends SensorResult {
    public IntakeTempSensor() {
        super(3);
    }

    public float getStandardValue() {
        return getValue();
    }

    public void evaluate(IntakeAirTemperature intakeAirTemperature) {
        if (!intakeAirTemperature.isValueValid()) {
            setStatus(-1);
            setMessage(null);
        } else if (intakeAirTemperature.getValue() == -40 || intakeAirTemperature.getValue() == 140) {
            setStatus(2);
            setMessage("进气温度传感器异常");
        } else if (intakeAirTemperature.getValue() <= 90) {
            setStatus(0);
            setMessage("进气温度正常");
        } else {
            setStatus(1);
            setMessage("进气温度过高");
        }
        setValue(intakeAirTemperature.getValue());
    }
}
