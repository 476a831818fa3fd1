package com.meizu.lifekit.devices.alink.cleaningrobot;

import static com.meizu.lifekit.devices.alink.CaseCloud.idleUntil;
import static com.meizu.lifekit.devices.alink.CaseCloud.serve;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.sdk.net.anet.wsf.WsfStandInServer;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.alink.cleaningrobot.CleaningRobotDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleaningRobotActivityTest {

    private static final String UUID = "robot-uuid-1";

    private static String value(String name, String value) {
        return "\"" + name + "\":{\"value\":\"" + value + "\"},";
    }

    @Test
    public void showsBatteryAndStartsAutoCleaning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final WsfStandInServer cloud = serve("open.getDeviceStatus", "{" + value("WorkMode", "0") + value("Stop_Cleaning", "1")
                + value("OnOff_Direction_Forward", "0") + value("OnOff_Direction_Backward", "0")
                + value("OnOff_Direction_Left", "0") + value("OnOff_Direction_Right", "0")
                + value("Status_Charging", "0") + value("Status_Battery", "80") + value("CleaningSpeed", "0")
                + value("ErrorCode", "0") + value("CleaningArea", "1") + value("onlineState", "on")
                + "\"uuid\":\"" + UUID + "\"}", null);
        Device device = new Device("Robot", "Hall robot", 512, 1, 2049, 513, 3);
        device.setMac(UUID);
        DeviceUtil.saveDevice(device);
        CleaningRobotDevice robot = new CleaningRobotDevice();
        robot.setUuid(UUID);
        robot.save();

        final CleaningRobotActivity activity = Robolectric.buildActivity(CleaningRobotActivity.class,
                new Intent(app, CleaningRobotActivity.class).putExtra("uuid", UUID)).setup().get();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.robotData.isOnline();
            }
        });
        assertEquals("80", ((TextView) activity.findViewById(R.id.tv_power)).getText().toString());
        assertEquals("Hall robot", activity.tvTitle.getText().toString());

        activity.findViewById(R.id.iv_auto).performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cloud.methods.contains("open.setDeviceStatus") && activity.robotData.isWorkControl();
            }
        });
        JSONObject command = cloud.requests.get(cloud.methods.indexOf("open.setDeviceStatus")).getJSONObject("params");
        assertEquals(UUID, command.getString("uuid"));
        assertEquals("2", command.getJSONObject("WorkMode").getString("value"));
    }
}
