package com.meizu.lifekit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.meizu.lifekit.home.HomeFragment;
import com.meizu.lifekit.service.LifeKitService;
import com.meizu.lifekit.utils.device.HaierLocationManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper for the main tab screen: the weather app and LifeKitService stay unbound, and the user is past the
 * welcome pages and the person guide.
 */
public class MainScreen {
    private static final List<ActivityController<LifeKitActivity>> opened = new ArrayList<>();

    public static Application unbound() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.meizu.flyme.weather.WeatherInformationService");
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, LifeKitService.class));
        return app;
    }

    /** Opens the screen with the given intent (null: the default one). */
    public static LifeKitActivity open(Intent intent) {
        return home(intent).get();
    }

    /** Opens the screen as open does; its controller leaves the screen and comes back to it. */
    public static ActivityController<LifeKitActivity> home(Intent intent) {
        Application app = unbound();
        app.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit().putBoolean("FirstTimeUsing", false).commit();
        app.getSharedPreferences("com_meizu_apps_lifekit_user_setting", Context.MODE_PRIVATE).edit().putBoolean("firstlogin", false).commit();
        return keep(Robolectric.buildActivity(LifeKitActivity.class, intent).setup());
    }

    /** Keeps the screen to be closed with the test. */
    public static ActivityController<LifeKitActivity> keep(ActivityController<LifeKitActivity> screen) {
        opened.add(screen);
        return screen;
    }

    /**
     * Leaves the kept screens as a user does (pause, stop, destroy), so that what their home started ends with the
     * test: its worker thread ends its last task, then the location watch it may have turned on stops. The app's end
     * (TestLifeKitApplication) calls it after each test.
     */
    public static void close() {
        // a device calls no onServiceDisconnected on unbinding, as Robolectric does by default: the home's, never
        // connected while LifeKitService is unbindable (unbound), would throw on it
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        try {
            for (ActivityController<LifeKitActivity> screen : opened) {
                screen.close();
            }
        } finally {
            opened.clear();
            awaitEnd(HomeFragment.class.getSimpleName());
            stopLocationWatch();
        }
    }

    /** Stops the location watch that the home turns on through the app's service, and waits for its thread's end. */
    public static void stopLocationWatch() {
        HaierLocationManager.getInstance().switchLocation(RuntimeEnvironment.getApplication(), false);
        HaierLocationManager.getInstance().setActive(false);
        awaitEnd(HaierLocationManager.class.getSimpleName());
    }

    /** Waits (10 s at the most) for the app's threads of that name to end. */
    private static void awaitEnd(String name) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals(name)) {
                try {
                    thread.join(10000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** Opens the screen on the person centre tab. */
    public static LifeKitActivity person() {
        LifeKitActivity main = open(null);
        main.switchTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
