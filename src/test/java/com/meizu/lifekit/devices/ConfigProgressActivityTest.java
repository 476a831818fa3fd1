package com.meizu.lifekit.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.meizu.lifekit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConfigProgressActivityTest {

    private Intent start(boolean wifiConnected) {
        Application app = RuntimeEnvironment.getApplication();
        Phone.onWifi(wifiConnected);
        Intent device = new Intent(app, WifiConfigActivity.class);
        return new Intent(app, ConfigProgressActivity.class).putExtra("forward_intent", device);
    }

    @Test
    public void progressRunsToTheEndAndOpensTheDeviceScreen() {
        ConfigProgressActivity activity = Robolectric.buildActivity(ConfigProgressActivity.class, start(true)).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertTrue(activity.isFinishing());
        assertEquals(WifiConfigActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutWifiItAsksToTurnWifiOn() {
        ConfigProgressActivity activity = Robolectric.buildActivity(ConfigProgressActivity.class, start(false)).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.turn_on_wifi_tips), ShadowToast.getTextOfLatestToast());
    }
}
