package com.prirevan.gooddriver.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prirevan.gooddriver.bluetooth.ObdAdapterStandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DrivingManagerTest {

    private final ObdAdapterStandIn car = new ObdAdapterStandIn(RuntimeEnvironment.getApplication()).set(0x0C, 750).set(0x0D, 60);
    private DrivingManager manager;

    /** Ends the trip as the app does and waits until the service is idle again. */
    @After
    public void stopDriving() throws InterruptedException {
        manager.stopDriving();
        for (int i = 0; i < 300 && manager.service.state != 0; i++) {
            Thread.sleep(50);
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        }
        car.getSession().stop();
        ReflectionHelpers.setStaticField(DrivingManager.class, "instance", null);
    }

    @Test
    public void askingWhetherTheTripRunsLeavesItRunning() {
        manager = DrivingManager.getInstance(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.startDriving(car));

        assertTrue(manager.isServiceRunning());
        assertTrue("the question ended the trip", manager.isServiceRunning());
    }
}
