package com.meizu.lifekit;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.prirevan.gooddriver.manager.DrivingService;
import com.raldenex.ryfibluetoothlibrary.service.BluetoothService;
import com.yunos.lib.tvhelperengine.cling.upnp.UpnpService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric picks this up in place of LifeKitApplication. Robolectric hands a bound service's
 * binder only when one is registered, so the driving service, the scale service and the TV engine's
 * UPnP service that the start-up binds are given their own; the UPnP service is shut down with the app, and so are
 * the main screens that the test helpers opened (MainScreen.close) and every other screen the test left open.
 */
public class TestLifeKitApplication extends LifeKitApplication {

    private ServiceController<UpnpService> upnp;
    /** The screens not yet destroyed, in the order they opened, with their state (0 created, 1 started, 2 resumed). */
    private final Map<Activity, Integer> screens = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(this, DrivingService.class), new ComponentName(this, DrivingService.class),
                Robolectric.buildService(DrivingService.class).create().get().onBind(null));
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(this, BluetoothService.class), new ComponentName(this, BluetoothService.class),
                Robolectric.buildService(BluetoothService.class).create().get().onBind(null));
        upnp = Robolectric.buildService(UpnpService.class).create();
        Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(this, UpnpService.class), new ComponentName(this, UpnpService.class), upnp.get().onBind(null));
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) { screens.put(a, 0); }
            public void onActivityStarted(Activity a) { screens.put(a, 1); }
            public void onActivityResumed(Activity a) { screens.put(a, 2); }
            public void onActivityPaused(Activity a) { screens.put(a, 1); }
            public void onActivityStopped(Activity a) { screens.put(a, 0); }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            public void onActivityDestroyed(Activity a) { screens.remove(a); }
        });
    }

    /**
     * Leaves the screens the test left open as a user does (pause, stop, destroy), the last opened first, so that
     * what they started ends with the test; the main looper runs none of its posts meanwhile, as ActivityController.
     */
    private void closeScreens() {
        List<Activity> open = new ArrayList<>(screens.keySet());
        Collections.reverse(open);
        Shadows.shadowOf(getMainLooper()).runPaused(() -> open.forEach(this::close));
    }

    private void close(Activity a) {
        Integer state = screens.get(a);
        if (state == null) return;
        if (state == 2) InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        if (state >= 1) ReflectionHelpers.callInstanceMethod(Activity.class, a, "performStop",
                ClassParameter.from(boolean.class, true), ClassParameter.from(String.class, "test end"));
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
    }

    @Override
    public void onTerminate() {
        try {
            MainScreen.close();
        } finally {
            super.onTerminate();
            upnp.destroy();
            // last: destroy idles the main looper, which would lay out the closed screens
            closeScreens();
        }
    }
}
