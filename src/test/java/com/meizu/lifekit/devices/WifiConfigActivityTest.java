package com.meizu.lifekit.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.utils.WifiConfigStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiConfigActivityTest {

    @Before
    public void connectToHomeNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ScanResult home = new ScanResult();
        home.SSID = "home";
        home.BSSID = "00:11:22:33:44:55";
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf(wifi).setScanResults(new ArrayList<>(Collections.singletonList(home)));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void nextReturnsTheChosenNetworkAndRemembersIt() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WifiConfigActivity.class)
                .putExtra("detail_product_id", 514);
        WifiConfigActivity activity = Robolectric.buildActivity(WifiConfigActivity.class, start).setup().get();
        assertEquals("home", ((EditText) activity.findViewById(R.id.haier_config_ssid_et)).getText().toString());

        ((EditText) activity.findViewById(R.id.haier_config_pwd_et)).setText("secret123");
        ((CheckBox) activity.findViewById(R.id.ckb_remember_password)).setChecked(true);
        activity.findViewById(R.id.btn_next).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        WifiConfigInfo info = result.getParcelableExtra("wifi_info");
        assertEquals("home", info.getSsid());
        assertEquals("secret123", info.getPassword());
        assertEquals(3, result.getIntExtra("key_config_wifitype", 0));
        assertEquals(514, result.getIntExtra("detail_product_id", 0));

        List<WifiConfigInfo> saved = WifiConfigStore.getAllWifiConfigs();
        assertEquals(1, saved.size());
        assertEquals("secret123", saved.get(0).getPassword());

        WifiConfigActivity again = Robolectric.buildActivity(WifiConfigActivity.class, start).setup().get();
        assertEquals("secret123", ((EditText) again.findViewById(R.id.haier_config_pwd_et)).getText().toString());
    }

    @Test
    public void nextWithATypedNetworkThatNoScanListedReturnsIt() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new ArrayList<>());
        WifiConfigActivity activity = Robolectric.buildActivity(WifiConfigActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.haier_config_ssid_et)).setText("home");
        ((EditText) activity.findViewById(R.id.haier_config_pwd_et)).setText("secret123");
        activity.findViewById(R.id.btn_next).performClick();

        assertTrue(activity.isFinishing());
        WifiConfigInfo info = shadowOf(activity).getResultIntent().getParcelableExtra("wifi_info");
        assertEquals("home", info.getSsid());
        assertEquals("secret123", info.getPassword());
    }

    @Test
    public void nextWithoutPasswordAsksForIt() {
        WifiConfigActivity activity = Robolectric.buildActivity(WifiConfigActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.haier_config_pwd_et)).setText("");
        activity.findViewById(R.id.btn_next).performClick();

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.hint_please_input_wifi_password), ShadowToast.getTextOfLatestToast());
    }
}
