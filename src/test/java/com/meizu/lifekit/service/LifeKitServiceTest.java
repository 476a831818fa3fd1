package com.meizu.lifekit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LifeKitServiceTest {

    @Test
    public void appStartRunsTheServiceWhichListensForItsSchedulerAndRestartsWhenDestroyed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> started = new HashSet<>();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.contains(LifeKitService.class.getName()));
        assertTrue(started.contains(BgService.class.getName()));

        ServiceController<LifeKitService> controller = Robolectric.buildService(LifeKitService.class).create();
        LifeKitService service = controller.get();
        assertSame(service, ((LifeKitBinder) service.onBind(null)).getService());
        int listeners = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof LifeKitReceiver
                    && wrapper.getIntentFilter().hasAction("timescheduler.action_schedule_24_hour")
                    && wrapper.getIntentFilter().hasAction(Intent.ACTION_SCREEN_OFF)) {
                listeners++;
            }
        }
        assertEquals(1, listeners);

        controller.destroy();
        assertEquals(LifeKitService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            assertTrue(!(wrapper.getBroadcastReceiver() instanceof LifeKitReceiver));
        }
    }
}
