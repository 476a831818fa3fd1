package com.meizu.lifekit.devices.alink.curtain;

import static com.meizu.lifekit.devices.alink.CaseCloud.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.sdk.net.anet.wsf.WsfStandInServer;
import com.d.d.SmartConfigManager;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.entity.alink.curtain.CurtainData;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.common.NetworkUtil2;

import com.meizu.lifekit.devices.alink.ProvisionedDevice;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.Socket;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CurtainConfigActivityTest {

    @After
    public void tearDown() {
        SmartConfigManager.getInstance().stop();
    }

    @Test
    public void provisionedCurtainIsCheckedInTheCloudAndSaved() throws Exception {
        System.setProperty("smartconfig.broadcast.address", "127.0.0.1");
        final Application app = RuntimeEnvironment.getApplication();
        final WsfStandInServer cloud = WsfStandInServer.start(app, new WsfStandInServer.Handler() {
            @Override
            public String answer(JSONObject request) {
                return "{\"result\":{\"code\":\"1000\",\"data\":{\"onlineState\":{\"value\":\"on\"}}}}";
            }
        });
        WifiConfigInfo wifi = new WifiConfigInfo();
        wifi.setSsid(NetworkUtil2.getCurrentSsid(app));
        wifi.setPassword("secret-pw");
        wifi.save();

        final CurtainConfigActivity activity = Robolectric.buildActivity(CurtainConfigActivity.class,
                new Intent(app, CurtainConfigActivity.class).putExtra("detail_product_id", 2051)).setup().get();
        activity.findViewById(R.id.btn_start_config).performClick();

        // the curtain motor joins the Wi-Fi and reports to the phone's provisioning port
        Socket device = ProvisionedDevice.reportUuid("curtain-new-1");

        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        device.close();
        assertEquals("open.getDeviceStatus", cloud.methods.get(0));
        assertEquals("curtain-new-1", cloud.requests.get(0).getJSONObject("params").getString("uuid"));
        assertEquals(1, DataSupport.where("uuid=?", "curtain-new-1").find(CurtainData.class).size());
        assertEquals(2051, DataSupport.where("devicemac=?", "curtain-new-1").find(NewHomeCard.class).get(0).getDeviceType());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CurtainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("curtain-new-1", next.getStringExtra("uuid"));
    }
}
