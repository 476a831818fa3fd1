package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import static com.meizu.lifekit.devices.alink.CaseCloud.idleUntil;
import static com.meizu.lifekit.devices.alink.CaseCloud.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.sdk.net.anet.wsf.WsfStandInServer;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.alink.HuntKeyOutlet.OutletDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HuntKeyOutletActivityTest {

    private static final String MAC = "AC:CF:23:00:11:22";
    private static final String UUID = "outlet-uuid-1";

    @Test
    public void showsOnlineOutletAndSwitchesPowerOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final WsfStandInServer cloud = serve("open.getDeviceStatus", "{\"uuid\":\"" + UUID + "\","
                + "\"OnOff_Power\":{\"value\":\"0\"},\"onlineState\":{\"value\":\"on\"}}", null);
        Device device = new Device("Outlet", "Desk outlet", 512, 1, 2050, 513, 3);
        device.setMac(MAC);
        DeviceUtil.saveDevice(device);
        OutletDevice outlet = new OutletDevice();
        outlet.setMac(MAC);
        outlet.setUuid(UUID);
        outlet.save();

        // the home card listens on the same per-device manager as the screen
        final List<Boolean> cardPower = new ArrayList<Boolean>();
        HuntKeyOutletManager.getInstance(UUID).addCallback(new OutletStatusCallback() {
            public void onData(String data) {
            }

            public void onError(int code, String message) {
            }

            public void onPowerChanged(boolean on) {
                cardPower.add(on);
            }

            public void onUpdate(String code, String message) {
            }
        });

        final HuntKeyOutletActivity activity = Robolectric.buildActivity(HuntKeyOutletActivity.class,
                new Intent(app, HuntKeyOutletActivity.class).putExtra("mac", MAC)).setup().get();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.online;
            }
        });
        assertEquals("Desk outlet", activity.tvTitle.getText().toString());

        activity.findViewById(R.id.circleProgress2View).performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.powerOn && !activity.busy;
            }
        });
        JSONObject command = cloud.requests.get(cloud.methods.indexOf("open.setDeviceStatus")).getJSONObject("params");
        assertEquals(UUID, command.getString("uuid"));
        assertEquals("1", command.getJSONObject("OnOff_Power").getString("value"));
        assertEquals(Arrays.asList(true), cardPower);
        String saved = DataSupport.where("mac=?", MAC).find(OutletDevice.class).get(0).getOutletData();
        assertTrue(saved, saved.replace(" ", "").contains("\"OnOff_Power\":{\"value\":\"1\"}"));
    }
}
