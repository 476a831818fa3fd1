package com.meizu.lifekit.devices.alink.curtain;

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
import com.meizu.lifekit.entity.alink.curtain.CurtainData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CurtainActivityTest {

    private static final String UUID = "curtain-uuid-1";

    @Test
    public void showsCloudStateAndOpensCurtain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final WsfStandInServer cloud = serve("open.getDeviceStatus", "{\"uuid\":\"" + UUID + "\",\"scroll\":{\"value\":\"30\"},"
                + "\"mode\":{\"value\":\"3\"},\"onlineState\":{\"value\":\"on\"}}", null);
        Device device = new Device(app.getString(R.string.curtain_name), "Bedroom curtain", 256, 1, 2051, 260, 3);
        device.setMac(UUID);
        DeviceUtil.saveDevice(device);
        CurtainData data = new CurtainData();
        data.setUuid(UUID);
        data.save();

        final CurtainActivity activity = Robolectric.buildActivity(CurtainActivity.class,
                new Intent(app, CurtainActivity.class).putExtra("uuid", UUID)).setup().get();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.curtainData.isOnline();
            }
        });
        assertEquals("30", ((TextView) activity.findViewById(R.id.tv_opened_persentage_value)).getText().toString());
        assertEquals("Bedroom curtain", activity.tvTitle.getText().toString());

        activity.findViewById(R.id.ll_open).performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cloud.methods.contains("open.setDeviceStatus");
            }
        });
        JSONObject command = cloud.requests.get(cloud.methods.indexOf("open.setDeviceStatus")).getJSONObject("params");
        assertEquals(UUID, command.getString("uuid"));
        assertEquals("1", command.getJSONObject("mode").getString("value"));
    }
}
