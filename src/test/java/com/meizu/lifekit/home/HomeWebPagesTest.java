package com.meizu.lifekit.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.R;
import com.meizu.lifekit.service.LifeKitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeWebPagesTest {

    @Test
    public void storeAndActivitiesTabsShowTheirWebPages() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.meizu.flyme.weather.WeatherInformationService");
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, LifeKitService.class));
        app.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit().putBoolean("FirstTimeUsing", false).commit();
        app.getSharedPreferences("com_meizu_apps_lifekit_user_setting", Context.MODE_PRIVATE).edit().putBoolean("firstlogin", false).commit();
        LifeKitActivity main = Robolectric.buildActivity(LifeKitActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.ll_tab);
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);

        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        WebView store = (WebView) main.findViewById(R.id.wv_store);
        assertEquals("https://shop.example/lifekitapp", shadowOf(store).getLastLoadedUrl());

        WebView activities = (WebView) main.findViewById(R.id.wv_activities);
        assertEquals("http://site.example/lifekitapp/activity", shadowOf(activities).getLastLoadedUrl());
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("javascript:app.baidu();", shadowOf(activities).getLastLoadedUrl());
    }
}
