package com.meizu.lifekit.utils.timing;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.meizu.lifekit.cloud.AppCloudStandIn;
import com.meizu.lifekit.entity.chronocloud.RyfitDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeviceCloudSyncTest {

    private final AppCloudStandIn cloud = new AppCloudStandIn(AppCloudStandIn.DEFAULT_PORT);
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        cloud.start();
        context.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit().putString("xAccessToken", "me").commit();
    }

    @After
    public void tearDown() throws Exception {
        cloud.stop();
    }

    @Test
    public void scheduledSyncBindsStoredDevicesInTheCloud() throws Exception {
        RyfitDevice scale = new RyfitDevice();
        scale.setMac("AA:BB:CC:00:11:22");
        scale.save();

        DeviceSyncManager2.getInstance().onTrigger(context);

        StepCloudSyncTest.await(() -> cloud.account("me").devices.containsKey("1024|AA:BB:CC:00:11:22"));
        assertEquals("AA:BB:CC:00:11:22",
                cloud.account("me").devices.get("1024|AA:BB:CC:00:11:22").getJSONObject("option").getString("mac"));
    }
}
