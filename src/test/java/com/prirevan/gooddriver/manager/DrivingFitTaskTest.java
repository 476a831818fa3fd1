package com.prirevan.gooddriver.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirevan.gooddriver.model.VehicleInfo;
import com.prirevan.gooddriver.obd.command.VehicleSpeed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrivingFitTaskTest {

    @Test
    public void firstReadingOnTheFirstGridTimeIsKeptAsItIs() throws Exception {
        DrivingTrip trip = new DrivingTrip(RuntimeEnvironment.getApplication(), new VehicleInfo(null));
        trip.setStartTime(1000L); // the first grid time is 500 ms into the trip
        DrivingFitTask fitTask = new DrivingFitTask(trip);
        final CountDownLatch point = new CountDownLatch(1);
        fitTask.setListener(new FitListener() {
            public void onStop() {}
            public void onPoint() { point.countDown(); }
        });
        VehicleSpeed speed = new VehicleSpeed();
        speed.setSpeed(60f);
        speed.setResponseCount(500);
        fitTask.addSample(speed);
        fitTask.start();

        assertTrue(point.await(10, TimeUnit.SECONDS));
        fitTask.stop();
        assertEquals(60f, fitTask.getSeries().get(0x10D).get(0).getValue(), 0.01f);
    }
}
