package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import static com.meizu.lifekit.devices.alink.CaseCloud.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.sdk.net.anet.wsf.WsfStandInServer;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.entity.alink.HuntKeyOutlet.OutletDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.common.NetworkUtil2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HuntKeyOutletConfigActivityTest {

    @Test
    public void provisionedOutletAlreadyBoundIsSubscribedAndSaved() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final WsfStandInServer cloud = WsfStandInServer.start(app, new WsfStandInServer.Handler() {
            @Override
            public String answer(JSONObject request) {
                if ("open.bindDeviceByUser".equals(request.getString("method"))) {
                    return "{\"result\":{\"code\":\"3082\",\"msg\":\"bind relation exists\"}}";
                }
                return "{\"result\":{\"code\":\"1000\",\"msg\":\"success\"}}";
            }
        });
        WifiConfigInfo wifi = new WifiConfigInfo();
        wifi.setSsid(NetworkUtil2.getCurrentSsid(app));
        wifi.setPassword("secret-pw");
        wifi.save();

        final DatagramSocket device = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        System.setProperty("hf.smartlink.address", "127.0.0.1");
        System.setProperty("hf.smartlink.port", String.valueOf(device.getLocalPort()));
        final HuntKeyOutletConfigActivity activity = Robolectric.buildActivity(HuntKeyOutletConfigActivity.class,
                new Intent(app, HuntKeyOutletConfigActivity.class).putExtra("detail_product_id", 2050)).setup().get();
        activity.findViewById(R.id.btn_start_config).performClick();

        // the outlet hears the Wi-Fi credentials and answers with its mac and uuid
        DatagramPacket packet = new DatagramPacket(new byte[512], 512);
        device.setSoTimeout(10000);
        device.receive(packet);
        assertTrue(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).endsWith("\nsecret-pw"));
        byte[] reply = "{\"mac\":\"AC:CF:23:44:55:66\",\"uuid\":\"outlet-new-1\"}".getBytes(StandardCharsets.UTF_8);
        device.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
        device.close();

        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Arrays.asList("open.bindDeviceByUser", "open.subscribeDevice"), cloud.methods);
        assertEquals("outlet-new-1", DataSupport.where("mac=?", "AC:CF:23:44:55:66").find(OutletDevice.class).get(0).getUuid());
        assertEquals(2050, DataSupport.where("devicemac=?", "AC:CF:23:44:55:66").find(NewHomeCard.class).get(0).getDeviceType());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HuntKeyOutletActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AC:CF:23:44:55:66", next.getStringExtra("mac"));
    }
}
