package com.meizu.lifekit.devices.mzhome.routermini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.mzhome.routerMini.RouterMiniDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouterMiniActivityTest {

    @Test
    public void dashboardOfAnUnreachableRouterShowsItOfflineAndRefusesTheReboot() {
        RouterMiniDevice router = new RouterMiniDevice();
        router.setMac("AA:BB:CC:00:11:22");
        router.setName("Living room router");
        router.setType(257);
        router.save();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouterMiniActivity.class)
                .putExtra("routerMac", "AA:BB:CC:00:11:22").putExtra("isRouterOnline", true);
        RouterMiniActivity activity = Robolectric.buildActivity(RouterMiniActivity.class, intent).setup().get();

        assertEquals("Living room router", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(activity.getString(R.string.disconnected_status),
                ((TextView) activity.findViewById(R.id.tv_device_status)).getText().toString());

        activity.findViewById(R.id.iv_function).performClick();
        assertEquals(activity.getString(R.string.operate_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
