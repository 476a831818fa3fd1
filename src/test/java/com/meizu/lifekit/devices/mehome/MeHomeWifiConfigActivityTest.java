package com.meizu.lifekit.devices.mehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.mehome.MHDeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeHomeWifiConfigActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MeHomeWifiConfigActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        DataSupport.deleteAll(MHDeviceInfo.class);
        DataSupport.deleteAll(NewHomeCard.class);
        DataSupport.deleteAll(Device.class);
    }

    @Test
    public void pickedCameraHotspotIsJoinedWithItsPasswordAndTheCameraAddedOnceThePhoneIsOnIt() {
        MeHomeConfigActivity intro = Robolectric.buildActivity(MeHomeConfigActivity.class,
                new Intent(app, MeHomeConfigActivity.class).putExtra("detail_product_id", 3585)).setup().get();
        intro.findViewById(R.id.btn_start_config).performClick();
        Intent pick = shadowOf(intro).getNextStartedActivity();
        assertEquals(MeHomeWifiConfigActivity.class.getName(), pick.getComponent().getClassName());

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(new ArrayList<>(Arrays.asList(
                ShadowScanResult.newInstance("home", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -40, 2412),
                ShadowScanResult.newInstance("M-12345", "66:55:44:33:22:11", "[WPA2-PSK-CCMP]", -50, 2437))));
        controller = Robolectric.buildActivity(MeHomeWifiConfigActivity.class, pick).setup();
        MeHomeWifiConfigActivity activity = controller.get();
        assertEquals(1, activity.deviceAdapter.getCount());
        assertEquals("M-12345", activity.scanResults.get(0).SSID);

        activity.deviceList.performItemClick(null, 0, 0);
        List<WifiConfiguration> joined = wifi.getConfiguredNetworks();
        assertEquals(1, joined.size());
        assertEquals("\"M-12345\"", joined.get(0).SSID);
        assertEquals("\"12345678\"", joined.get(0).preSharedKey);
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        WifiInfo onCamera = ShadowWifiInfo.newInstance();
        shadowOf(onCamera).setSSID("M-12345");
        shadowOf(wifi).setConnectionInfo(onCamera);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED)));
        ShadowLooper.idleMainLooper();

        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeHomeActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("M-12345", live.getStringExtra("mac"));
        assertEquals(3, MeHomeAlarmUtil.findDeviceBySsid("M-12345").getWifiType());
        List<NewHomeCard> cards = DataSupport.where("devicemac=?", "M-12345").find(NewHomeCard.class);
        assertEquals(1, cards.size());
        assertEquals(3585, cards.get(0).getDeviceType());
        assertTrue(activity.isFinishing());
    }
}
