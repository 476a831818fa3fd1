package com.meizu.lifekit.devices.jiafeigou.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.devices.jiafeigou.CameraSignIn;
import com.meizu.lifekit.devices.jiafeigou.KanJiaWangActivity;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.talririo.jfglibrary.utils.NetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Pushing the home Wi-Fi to the stand-in camera (its access point's gateway is 127.0.0.1 here) and binding it. */
@RunWith(RobolectricTestRunner.class)
public class KanjiaWangWifiActivityTest {

    @Test
    public void homeWifiIsPushedToTheCameraAndTheCameraIsAdded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (CameraSignIn s = new CameraSignIn("200000654321")) {
            s.signIn();
            NetworkInfo wifi = Phone.onWifi(true);
            DhcpInfo dhcp = new DhcpInfo();
            dhcp.gateway = 0x0100007f;
            shadowOf(NetUtils.getInstance(app).getWifiManager()).setDhcpInfo(dhcp);

            WifiConfigInfo home = new WifiConfigInfo();
            home.setSsid("home-net");
            home.setPassword("secret-pass");
            Intent start = new Intent(app, KanjiaWangWifiActivity.class).putExtra("dogssid", s.camera.apName()).putExtra("wifi_info", home);
            KanjiaWangWifiActivity activity = Robolectric.buildActivity(KanjiaWangWifiActivity.class, start).setup().get();
            // the phone has joined the camera's access point
            app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));

            Intent[] next = new Intent[1];
            CameraSignIn.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                next[0] = next[0] != null ? next[0] : shadowOf(activity).getNextStartedActivity();
                return next[0] != null && CameraSignIn.ACCOUNT.equals(s.cloud.owner("200000654321"));
            });

            assertEquals("home-net", s.camera.homeSsid);
            assertEquals("secret-pass", s.camera.homePassword);
            assertEquals(KanJiaWangActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals("200000654321", next[0].getStringExtra("mac"));
            assertFalse(DataSupport.where("devicemac=?", "200000654321").find(NewHomeCard.class).isEmpty());
        }
    }
}
