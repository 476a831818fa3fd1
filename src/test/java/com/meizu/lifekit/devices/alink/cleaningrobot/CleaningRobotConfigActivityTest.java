package com.meizu.lifekit.devices.alink.cleaningrobot;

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
import com.meizu.lifekit.entity.alink.cleaningrobot.CleaningRobotDevice;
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
public class CleaningRobotConfigActivityTest {

    @After
    public void tearDown() {
        SmartConfigManager.getInstance().stop();
    }

    @Test
    public void robotAlreadyBoundToThisUserIsSaved() throws Exception {
        System.setProperty("smartconfig.broadcast.address", "127.0.0.1");
        final Application app = RuntimeEnvironment.getApplication();
        final WsfStandInServer cloud = WsfStandInServer.start(app, new WsfStandInServer.Handler() {
            @Override
            public String answer(JSONObject request) {
                return "{\"result\":{\"code\":\"3082\",\"msg\":\"bind relation exists\"}}";
            }
        });
        WifiConfigInfo wifi = new WifiConfigInfo();
        wifi.setSsid(NetworkUtil2.getCurrentSsid(app));
        wifi.setPassword("secret-pw");
        wifi.save();

        final CleaningRobotConfigActivity activity = Robolectric.buildActivity(CleaningRobotConfigActivity.class,
                new Intent(app, CleaningRobotConfigActivity.class).putExtra("detail_product_id", 2049)).setup().get();
        activity.findViewById(R.id.btn_start_config).performClick();

        // the robot joins the Wi-Fi and reports to the phone's provisioning port
        Socket device = ProvisionedDevice.reportUuid("robot-new-1");

        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        device.close();
        assertEquals("open.getDeviceStatus", cloud.methods.get(0));
        assertEquals("robot-new-1", cloud.requests.get(0).getJSONObject("params").getString("uuid"));
        assertEquals(1, DataSupport.where("uuid=?", "robot-new-1").find(CleaningRobotDevice.class).size());
        assertEquals(2049, DataSupport.where("devicemac=?", "robot-new-1").find(NewHomeCard.class).get(0).getDeviceType());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleaningRobotActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("robot-new-1", next.getStringExtra("uuid"));
    }
}
