package com.meizu.lifekit.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.MainScreen;
import com.meizu.lifekit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeWebPagesTest {

    @Test
    public void storeAndActivitiesTabsShowTheirWebPages() {
        LifeKitActivity main = MainScreen.open(null);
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
