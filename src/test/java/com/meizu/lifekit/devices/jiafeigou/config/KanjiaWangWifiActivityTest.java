package com.meizu.lifekit.devices.jiafeigou.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.meizu.lifekit.MainScreen;
import com.meizu.lifekit.R;
import com.meizu.lifekit.cloud.AppCloudStandIn;
import com.meizu.lifekit.cloud.PluginServerStandIn;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.devices.alink.AlinkCloud;
import com.meizu.lifekit.devices.jiafeigou.CameraSignIn;
import com.meizu.lifekit.devices.jiafeigou.KanJiaWangActivity;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.service.LifeKitService;
import com.meizu.lifekit.utils.plugin.PluginLoadActivity;
import com.talririo.jfglibrary.utils.NetUtils;
import com.talririo.publicApi.JfgCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

import sdk.meizu.auth.FlymeAccountStandIn;

/**
 * Adding a camera after sign-in: the catalogue entry and its plug-in download, the camera cloud's first login, the
 * home Wi-Fi pushed to the camera, the binding.
 */
@RunWith(RobolectricTestRunner.class)
public class KanjiaWangWifiActivityTest {

    /** The next screen of that class the activity started, passing over others (the Wi-Fi screen asked for). */
    private static Intent next(Activity activity, Class<?> screen) {
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (i.getComponent().getClassName().equals(screen.getName())) return i;
        }
        return null;
    }

    @Test
    public void signedInUserAddsTheCameraThroughItsAccessPoint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FlymeAccountStandIn flyme = new FlymeAccountStandIn(FlymeAccountStandIn.DEFAULT_PORT);
        AppCloudStandIn appCloud = new AppCloudStandIn(AppCloudStandIn.DEFAULT_PORT);
        PluginServerStandIn plugins = new PluginServerStandIn(PluginServerStandIn.DEFAULT_PORT);
        flyme.start();
        appCloud.start();
        plugins.start();
        try (CameraSignIn s = new CameraSignIn("200000654321")) {
            TextView name = (TextView) MainScreen.person().findViewById(R.id.tv_click_login);
            name.performClick();
            CameraSignIn.idleUntil(() -> "Flyme User".contentEquals(name.getText()));
            // the catalogue's camera entry downloads the camera plug-in, loads it and has the app's service (running
            // since the start) connect its SDK to the cloud
            ServiceController<LifeKitService> service = Robolectric.buildService(LifeKitService.class).create();
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(Phone.onWifi(true));
            PluginLoadActivity load = Robolectric.buildActivity(PluginLoadActivity.class, AlinkCloud.pick(2817)).setup().get();
            CameraSignIn.idleUntil(load::isFinishing);
            Intent init = shadowOf(app).getNextStartedService();
            while (!init.hasExtra("LifeKitService_Command")) init = shadowOf(app).getNextStartedService();
            service.withIntent(init).startCommand(0, 1);
            JfgCommand cmd = KanjiawangJfgManager.getInstance(app).loadCommand();
            CameraSignIn.idleUntil(cmd::isConnected);

            Activity setUp = Robolectric.buildActivity(KanjiawangConfigActivity.class, next(load, KanjiawangConfigActivity.class)).setup().get();
            ShadowActivity.IntentForResult askWifi = shadowOf(setUp).getNextStartedActivityForResult();
            WifiConfigInfo home = new WifiConfigInfo();
            home.setSsid("home-net");
            home.setPassword("secret-pass");
            shadowOf(setUp).receiveResult(askWifi.intent, Activity.RESULT_OK, new Intent().putExtra("wifi_info", home));
            CameraSignIn.idleUntil(cmd::isLogined);

            // the phone is on the camera's access point, whose gateway is the camera
            WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
            WifiInfo onCamera = ShadowWifiInfo.newInstance();
            shadowOf(onCamera).setSSID(s.camera.apName());
            shadowOf(wifi).setConnectionInfo(onCamera);
            DhcpInfo dhcp = new DhcpInfo();
            dhcp.gateway = 0x0100007f;
            shadowOf(NetUtils.getInstance(app).getWifiManager()).setDhcpInfo(dhcp); // the SDK's, kept from its first use
            NetworkInfo connected = Phone.onWifi(true);
            setUp.findViewById(R.id.btn_start_config).performClick();
            Intent push = next(setUp, KanjiaWangWifiActivity.class);
            KanjiaWangWifiActivity activity = Robolectric.buildActivity(KanjiaWangWifiActivity.class, push).setup().get();
            app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));

            Intent[] next = new Intent[1];
            CameraSignIn.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                next[0] = next[0] != null ? next[0] : next(activity, KanJiaWangActivity.class);
                return next[0] != null && s.cloud.owner("200000654321") != null;
            });

            assertEquals("home-net", s.camera.homeSsid);
            assertEquals("secret-pass", s.camera.homePassword);
            assertEquals("MZ_flyme_user", s.cloud.owner("200000654321"));
            assertEquals(KanJiaWangActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals("200000654321", next[0].getStringExtra("mac"));
            assertFalse(DataSupport.where("devicemac=?", "200000654321").find(NewHomeCard.class).isEmpty());
        } finally {
            flyme.stop();
            appCloud.stop();
            plugins.stop();
        }
    }

    @Test
    public void cameraSetUpBeforeTheCameraSessionSignsInIsBoundAfterItsScreenCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (CameraSignIn s = new CameraSignIn("200000654322")) {
            JfgCommand cmd = CameraSignIn.load();
            KanjiawangJfgManager.getInstance(app).checkConnection(cmd); // as the app's service does, with no account yet
            CameraSignIn.idleUntil(cmd::isConnected);
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(Phone.onWifi(true));
            DhcpInfo dhcp = new DhcpInfo();
            dhcp.gateway = 0x0100007f;
            shadowOf(NetUtils.getInstance(app).getWifiManager()).setDhcpInfo(dhcp);
            WifiConfigInfo home = new WifiConfigInfo();
            home.setSsid("home-net");
            home.setPassword("secret-pass");
            ActivityController<KanjiaWangWifiActivity> screen = Robolectric.buildActivity(KanjiaWangWifiActivity.class,
                    new Intent(app, KanjiaWangWifiActivity.class).putExtra("wifi_info", home)).setup();
            app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, Phone.onWifi(true)));
            CameraSignIn.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return screen.get().isFinishing();
            });
            assertFalse(cmd.isLogined());
            screen.pause().stop().destroy();

            app.getSharedPreferences("com_meizu_apps_lifekit_user_flyme", 0).edit().putString("account", CameraSignIn.ACCOUNT)
                    .putString("session", s.cloud.signIn(CameraSignIn.ACCOUNT)).commit();
            KanjiawangJfgManager.getInstance(app).reLogin();
            CameraSignIn.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return s.cloud.owner("200000654322") != null;
            });
            assertEquals(CameraSignIn.ACCOUNT, s.cloud.owner("200000654322"));
        }
    }

    @Test
    public void cameraGatewayWithALastPartAbove127IsTakenAsItIs() {
        Application app = RuntimeEnvironment.getApplication();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0xc80aa8c0; // 192.168.10.200
        shadowOf(NetUtils.getInstance(app).getWifiManager()).setDhcpInfo(dhcp);
        WifiConfigInfo home = new WifiConfigInfo();
        home.setSsid("home-net");
        home.setPassword("secret-pass");
        KanjiaWangWifiActivity activity = Robolectric.buildActivity(KanjiaWangWifiActivity.class,
                new Intent(app, KanjiaWangWifiActivity.class).putExtra("wifi_info", home)).setup().get();
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, Phone.onWifi(true)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("192.168.10.200", activity.deviceIp);
    }
}
