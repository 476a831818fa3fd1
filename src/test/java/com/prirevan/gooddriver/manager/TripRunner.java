package com.prirevan.gooddriver.manager;

import android.content.Context;

import com.prirevan.gooddriver.bluetooth.ConnectError;
import com.prirevan.gooddriver.bluetooth.ObdAdapterStandIn;
import com.prirevan.gooddriver.model.GpsPoint;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Drives a loopback car at 60 km/h for ten seconds of trip time, then switches the engine off; returns the ended trip.
 * The overload runs an action on the car halfway and collects the trip's code events.
 */
public final class TripRunner {

    public static DrivingTrip drive(Context context) throws InterruptedException {
        return drive(context, new ArrayList<Integer>(), null);
    }

    public static DrivingTrip drive(Context context, final List<Integer> codes, Consumer<ObdAdapterStandIn> halfway)
            throws InterruptedException {
        ObdAdapterStandIn car = new ObdAdapterStandIn(context).set(0x0C, 750).set(0x0D, 60).set(0x10, 20);
        final AtomicReference<DrivingTrip> ended = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        DrivingService service = Robolectric.setupService(DrivingService.class);
        if (!service.startDriving(car, new DrivingCallback() {
            public void onConnectError(ConnectError connectError) {}
            public void onData(GpsPoint gpsPoint) {}
            public void onTripStarted(DrivingTrip trip) {}
            public void onTripEnded(DrivingTrip trip) { ended.set(trip); done.countDown(); }
            public void onCodeEvent(int code) { codes.add(code); }
        })) {
            return null;
        }
        for (int i = 0; i < 100; i++) {
            if (i == 50 && halfway != null) {
                halfway.accept(car);
            }
            Thread.sleep(100);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        car.set(0x0C, 0);
        for (int i = 0; i < 600 && done.getCount() > 0; i++) {
            Thread.sleep(100);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        car.getSession().stop();
        return ended.get();
    }
}
