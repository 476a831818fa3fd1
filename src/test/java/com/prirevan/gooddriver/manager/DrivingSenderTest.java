package com.prirevan.gooddriver.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrivingSenderTest {

    @Test
    public void droppedLinkIsReconnectedAndTheTripReadsOn() throws Exception {
        List<Integer> codes = new CopyOnWriteArrayList<>();

        DrivingTrip trip = TripRunner.drive(RuntimeEnvironment.getApplication(), codes, car -> {
            car.close();
            car.set(0x0D, 80);
        });

        assertNotNull(trip);
        assertTrue("codes " + codes, codes.indexOf(1) >= 0 && codes.indexOf(2) > codes.indexOf(1));
        assertFalse("codes " + codes, codes.contains(3));
        assertEquals(80f, trip.getVehicleData().getValue(0x10D), 0.01f);
    }
}
