package com.meizu.lifekit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.meizu.lifekit.service.LifeKitService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper for the main tab screen: the weather app and LifeKitService stay unbound, and the user is past the
 * welcome pages and the person guide.
 */
public class MainScreen {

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
        return Robolectric.buildActivity(LifeKitActivity.class, intent).setup();
    }

    /** Opens the screen on the person centre tab. */
    public static LifeKitActivity person() {
        LifeKitActivity main = open(null);
        main.switchTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
