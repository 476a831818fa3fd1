package com.meizu.lifekit.devices.haier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.WifiConfigActivity;
import com.meizu.lifekit.entity.WifiConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HaierDeviceConfig2ActivityTest {

    @Test
    public void networkFromWifiConfigGoesOnToTheConfigProgress() {
        Application app = RuntimeEnvironment.getApplication();
        HaierDeviceConfig2Activity activity = Robolectric.buildActivity(HaierDeviceConfig2Activity.class,
                new Intent(app, HaierDeviceConfig2Activity.class).putExtra("detail_product_id", 519)).setup().get();
        // no stored password for the current network: the Wi-Fi picker is asked first
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WifiConfigActivity.class.getName(), asked.intent.getComponent().getClassName());

        WifiConfigInfo wifi = new WifiConfigInfo();
        wifi.setSsid("home");
        wifi.setPassword("secret12");
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("wifi_info", wifi));
        activity.findViewById(R.id.btn_start_config).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HaierConfigProgressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(519, next.getIntExtra("detail_product_id", 0));
        assertEquals("home", ((WifiConfigInfo) next.getParcelableExtra("wifi_info")).getSsid());
    }
}
