/*
 * Rates the exhaust catalyst as sensor type 6. It uses catalyst temperature when that reading is
 * valid, and oxygen-sensor voltage otherwise.
 */
package com.prirevan.gooddriver.sensor;

import com.prirevan.gooddriver.obd.command.CatalystTemperature;
import com.prirevan.gooddriver.obd.command.OxygenSensorVoltage;

public class BoosterSensor extends SensorResult {
    // 催化器温度阈值
    private final static int BOOSTER_TEMP = 800;

    private float boosterTemp = -999999f;
    private float controlVoltage = -999999f;

    public BoosterSensor() {
        super(6);
    }

    public float getBoosterTemp() {
        return boosterTemp;
    }

    public void evaluate(CatalystTemperature catalystTemperature, OxygenSensorVoltage oxygenSensorVoltage) {
        // 先判断温度，如果没有，则判断电压
        if (catalystTemperature.isValueValid()) {
            // Temperatures above 800 give status 1 (for example 850), and 800 or below gives 0.
            if (catalystTemperature.isValueValid() && (catalystTemperature.getValue() > BOOSTER_TEMP)) {
                setStatus(1);
                setMessage("催化器温度过高");
                setValue(catalystTemperature.getValue());
            } else {
                setStatus(0);
                setMessage("催化器温度正常");
                setValue(catalystTemperature.getValue());
            }
        } else {
            if (!oxygenSensorVoltage.isValueValid()) {
                setStatus(-1);
                setMessage(null);
            } else if (oxygenSensorVoltage.isValueValid() && oxygenSensorVoltage.getValue() > 1.1F) {
                setStatus(1);
                setMessage("控制电压过高");
            } else {
                setStatus(0);
                setMessage("控制电压正常");
            }
            setValue(oxygenSensorVoltage.getValue());
        }
        // Both raw readings are kept whichever one decided the status.
        boosterTemp = catalystTemperature.getValue();
        controlVoltage = oxygenSensorVoltage.getValue();
    }

    public float getControlVoltage() {
        return controlVoltage;
    }
}
