package com.prirevan.gooddriver.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prirevan.gooddriver.bluetooth.ConnectError;
import com.prirevan.gooddriver.bluetooth.LoopbackAdapter;
import com.prirevan.gooddriver.model.GpsPoint;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class DrivingServiceTest {

    @Test
    public void tripAtSixtyEndsWhenTheEngineStopsAndIsMeasured() throws Exception {
        LoopbackAdapter car = new LoopbackAdapter(RuntimeEnvironment.getApplication());
        for (String suffix : new String[] {"", "1"}) {
            car.reply("010C" + suffix, "41 0C 0B B8").reply("010D" + suffix, "41 0D 3C").reply("0110" + suffix, "41 10 07 D0");
        }
        final AtomicReference<DrivingTrip> ended = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        DrivingService service = Robolectric.setupService(DrivingService.class);
        assertTrue(service.startDriving(car, new DrivingCallback() {
            public void onConnectError(ConnectError connectError) {}
            public void onData(GpsPoint gpsPoint) {}
            public void onTripStarted(DrivingTrip trip) {}
            public void onTripEnded(DrivingTrip trip) { ended.set(trip); done.countDown(); }
            public void onCodeEvent(int code) {}
        }));

        for (int i = 0; i < 100; i++) { // ten seconds of driving
            Thread.sleep(100);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        car.reply("010C", "NO DATA").reply("010D", "NO DATA").reply("0110", "NO DATA")
                .reply("010C1", "NO DATA").reply("010D1", "NO DATA").reply("01101", "NO DATA");
        for (int i = 0; i < 600 && done.getCount() > 0; i++) {
            Thread.sleep(100);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }

        assertTrue(done.await(1, TimeUnit.SECONDS));
        DrivingTrip trip = ended.get();
        assertNotNull(trip);
        assertEquals(60f, trip.getVehicleData().getValue(0x10D), 0.01f);
        assertTrue("mileage " + trip.getTripStats().getMileage(), trip.getTripStats().getMileage() > 0.05f);
        assertTrue("fuel " + trip.getTripStats().getFuel(), trip.getTripStats().getFuel() > 0f);
        car.getSession().stop();
    }
}
