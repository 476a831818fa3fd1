package com.prirevan.gooddriver.obd.command;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ObdPidCommandTest {

    @Test
    public void copyOfTheOxygenSensorVoltageQueryAsksTheSame() {
        OxygenSensorVoltage voltage = new OxygenSensorVoltage();
        voltage.setWithSuffix(true);

        ObdPidCommand copy = ObdPidCommand.copy(voltage);

        assertEquals(OxygenSensorVoltage.class, copy.getClass());
        assertEquals("01151", copy.getCommand());
    }
}
