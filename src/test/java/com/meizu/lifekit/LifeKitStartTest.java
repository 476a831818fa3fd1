package com.meizu.lifekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.meizu.lifekit.home.HomeFragment2;
import com.meizu.lifekit.user.PersonCenterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LifeKitStartTest {
    private Application app;

    @Before
    public void noOutsideServices() {
        app = MainScreen.unbound();
    }

    private Intent launchAndWaitForSplash() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        assertTrue(shadowOf(splash).getNextStartedActivity() == null);
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LifeKitActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void launcherReachesMainScreenWithBothTabs() {
        LifeKitActivity main = MainScreen.open(launchAndWaitForSplash());
        assertFalse(main.isFinishing());
        Fragment home = null, person = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment2) home = f;
            if (f instanceof PersonCenterFragment) person = f;
        }
        assertTrue(home.isVisible());
        assertTrue(person.isHidden());

        main.switchTab(1);
        ShadowLooper.idleMainLooper();
        assertTrue(home.isHidden());
        assertTrue(person.isVisible());
    }

    @Test
    public void firstRunShowsTheWelcomePages() {
        LifeKitActivity main = Robolectric.buildActivity(LifeKitActivity.class, launchAndWaitForSplash()).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
