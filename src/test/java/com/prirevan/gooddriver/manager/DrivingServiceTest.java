package com.prirevan.gooddriver.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrivingServiceTest {

    @Test
    public void tripAtSixtyEndsWhenTheEngineStopsAndIsMeasured() throws Exception {
        DrivingTrip trip = TripRunner.drive(RuntimeEnvironment.getApplication());

        assertNotNull(trip);
        assertEquals(60f, trip.getVehicleData().getValue(0x10D), 0.01f);
        assertTrue("mileage " + trip.getTripStats().getMileage(), trip.getTripStats().getMileage() > 0.05f);
        assertTrue("fuel " + trip.getTripStats().getFuel(), trip.getTripStats().getFuel() > 0f);
    }
}
