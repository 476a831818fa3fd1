package com.prirevan.gooddriver.manager;

import android.content.Context;

import com.prirevan.gooddriver.bluetooth.ConnectError;
import com.prirevan.gooddriver.bluetooth.LoopbackAdapter;
import com.prirevan.gooddriver.model.GpsPoint;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

/** Drives a loopback car at 60 km/h for ten seconds of trip time, then switches the engine off; returns the ended trip. */
public final class TripRunner {

    public static DrivingTrip drive(Context context) throws InterruptedException {
        LoopbackAdapter car = new LoopbackAdapter(context);
        for (String suffix : new String[] {"", "1"}) {
            car.reply("010C" + suffix, "41 0C 0B B8").reply("010D" + suffix, "41 0D 3C").reply("0110" + suffix, "41 10 07 D0");
        }
        final AtomicReference<DrivingTrip> ended = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        DrivingService service = Robolectric.setupService(DrivingService.class);
        if (!service.startDriving(car, new DrivingCallback() {
            public void onConnectError(ConnectError connectError) {}
            public void onData(GpsPoint gpsPoint) {}
            public void onTripStarted(DrivingTrip trip) {}
            public void onTripEnded(DrivingTrip trip) { ended.set(trip); done.countDown(); }
            public void onCodeEvent(int code) {}
        })) {
            return null;
        }
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        for (String suffix : new String[] {"", "1"}) {
            car.reply("010C" + suffix, "NO DATA").reply("010D" + suffix, "NO DATA").reply("0110" + suffix, "NO DATA");
        }
        for (int i = 0; i < 600 && done.getCount() > 0; i++) {
            Thread.sleep(100);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        car.getSession().stop();
        return ended.get();
    }
}
