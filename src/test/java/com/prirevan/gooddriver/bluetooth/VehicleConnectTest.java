package com.prirevan.gooddriver.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VehicleConnectTest {

    @Test
    public void connectProbesProtocolAndSavesIt() throws Exception {
        ObdAdapterStandIn box = new ObdAdapterStandIn(RuntimeEnvironment.getApplication())
                .set(0x0C, 750).set(0x0D, 0).set(0x10, 5);
        VehicleConnect connect = new VehicleConnect(box);

        assertTrue(connect.connect());
        assertTrue(connect.isConnected());
        assertEquals(1, box.getListener().getVehicleSetting().getProtocol());
        box.getSession().stop();
    }

    @Test
    public void engineOffGivesVehicleOff() throws Exception {
        ObdAdapterStandIn box = new ObdAdapterStandIn(RuntimeEnvironment.getApplication());
        VehicleConnect connect = new VehicleConnect(box);

        assertFalse(connect.connect());
        assertEquals(ConnectError.VehicleOff, connect.getConnectResult());
        box.getSession().stop();
    }
}
