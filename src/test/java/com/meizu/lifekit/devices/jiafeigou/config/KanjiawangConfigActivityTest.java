package com.meizu.lifekit.devices.jiafeigou.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meizu.lifekit.devices.WifiConfigActivity;
import com.meizu.lifekit.entity.WifiConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class KanjiawangConfigActivityTest {

    @Test
    public void setUpAsksForTheHomeWifiAndKeepsIt() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), KanjiawangConfigActivity.class)
                .putExtra("detail_product_id", 2817);
        KanjiawangConfigActivity activity = Robolectric.buildActivity(KanjiawangConfigActivity.class, start).setup().get();

        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WifiConfigActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(4096, asked.requestCode);
        assertEquals(2817, asked.intent.getIntExtra("detail_product_id", 0));

        WifiConfigInfo wifi = new WifiConfigInfo();
        wifi.setSsid("home-net");
        wifi.setPassword("secret-pass");
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("wifi_info", wifi).putExtra("key_config_wifitype", 3));

        SharedPreferences saved = activity.getSharedPreferences("sp_kanjiawang_wifi_info", 0);
        assertEquals("home-net", saved.getString("key_config_ssid", null));
        assertEquals("secret-pass", saved.getString("key_config_pwd", null));
        assertEquals(3, saved.getInt("key_config_wifitype", 0));
    }
}
