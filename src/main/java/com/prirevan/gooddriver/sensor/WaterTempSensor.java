/*
 * Rates coolant temperature as sensor type 5 against a caller-supplied baseline. An invalid
 * reading gives -1, and exactly -40 or 140 gives 2. Below baseline + 5 gives 0 (with baseline 90,
 * 94.9 is normal), and 95 or above gives 1.
 */
package com.prirevan.gooddriver.sensor;

import com.prirevan.gooddriver.obd.command.CoolantTempCommand;

public class WaterTempSensor extends SensorResult {
    private float baseline = -999999f;

    public WaterTempSensor() {
        super(5);
    }

    public float getStandardValue() {
        return getValue();
    }

    public float getBaseline() {
        return baseline;
    }

    public void evaluate(CoolantTempCommand coolantTempCommand, float baseline) {
        if (!coolantTempCommand.isValueValid()) {
            setStatus(-1);
            setMessage(null);
        } else if (coolantTempCommand.getValue() == -40 || coolantTempCommand.getValue() == 140) {
            setStatus(2);
            setMessage("水温传感器异常");
        } else if (coolantTempCommand.getValue() < (baseline + 5)) {
            setStatus(0);
            setMessage("水温正常");
        } else {
            setStatus(1);
            setMessage("水温过高");
        }
        this.baseline = baseline;
        setValue(coolantTempCommand.getValue());
    }
}
