package com.meizu.lifekit.devices.alink.cleaningrobot;

import static com.meizu.lifekit.devices.alink.CaseCloud.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.sdk.net.anet.wsf.WsfStandInServer;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.cleaningrobot.CleaningRobotDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleaningRobotSettingActivityTest {

    private static final String UUID = "robot-uuid-setting";

    @Test
    public void pickedHouseAreaIsSentToTheRobotAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final WsfStandInServer cloud = WsfStandInServer.start(app, new WsfStandInServer.Handler() {
            @Override
            public String answer(JSONObject request) {
                return "{\"result\":{\"code\":\"1000\",\"msg\":\"success\"}}";
            }
        });
        CleaningRobotDevice robot = new CleaningRobotDevice();
        robot.setUuid(UUID);
        robot.save();

        final CleaningRobotSettingActivity activity = Robolectric.buildActivity(CleaningRobotSettingActivity.class,
                new Intent(app, CleaningRobotSettingActivity.class).putExtra("uuid", UUID)).setup().get();
        final TextView area = (TextView) activity.findViewById(R.id.tv_house_area);
        assertEquals(app.getString(R.string.cleaning_robot_150_square_meter), area.getText().toString());

        activity.findViewById(R.id.rl_house_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_items);
        items.performItemClick(null, 0, 0);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return area.getText().toString().equals(activity.getString(R.string.cleaning_robot_50_square_meter));
            }
        });
        JSONObject command = cloud.requests.get(cloud.methods.indexOf("open.setDeviceStatus")).getJSONObject("params");
        assertEquals(UUID, command.getString("uuid"));
        assertEquals("2", command.getJSONObject("CleaningArea").getString("value"));
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                CleaningRobotDevice saved = DataSupport.where("uuid=?", UUID).find(CleaningRobotDevice.class).get(0);
                return saved.getCleaningRobotDataObject() != null && saved.getCleaningRobotDataObject().getHouseArea() == 50;
            }
        });
    }
}
