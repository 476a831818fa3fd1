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
        LoopbackAdapter box = new LoopbackAdapter(RuntimeEnvironment.getApplication())
                .reply("0100", "41 00 BE 3E B8 11")
                .reply("010D", "41 0D 00")
                .reply("010C", "41 0C 0B B8")
                .reply("0110", "41 10 01 F4");
        VehicleConnect connect = new VehicleConnect(box);

        assertTrue(connect.connect());
        assertTrue(connect.isConnected());
        assertEquals(1, box.getListener().getVehicleSetting().getProtocol());
        box.getSession().stop();
    }

    @Test
    public void engineOffGivesVehicleOff() throws Exception {
        LoopbackAdapter box = new LoopbackAdapter(RuntimeEnvironment.getApplication());
        VehicleConnect connect = new VehicleConnect(box);

        assertFalse(connect.connect());
        assertEquals(ConnectError.VehicleOff, connect.getConnectResult());
        box.getSession().stop();
    }
}
