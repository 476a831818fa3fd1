package com.meizu.lifekit.devices.gooddriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.prirevan.gooddriver.manager.DrivingManager;

import org.robolectric.util.ReflectionHelpers;

/** Ends a car test's trip: stops driving as the app does, waits for the trip to end, then drops the car singletons. */
public final class CarTrip {

    public static void stop(Application app) throws InterruptedException {
        GoodDriverDeviceManager.getInstance(app).disableDrivingDevice();
        for (int i = 0; i < 300 && shadowOf(app).getBroadcastIntents().stream()
                .noneMatch(sent -> "com.prirevan.gooddriver.ACTION_DRIVING_STOP".equals(sent.getAction())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(GoodDriverDeviceManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DrivingManager.class, "instance", null);
    }
}
