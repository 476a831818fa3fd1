package com.galdarix.uhome.usdk.api;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galdarix.uhome.usdkserver.SdkOnGateway;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkStartByAppTest {
    private final SdkOnGateway sdk = new SdkOnGateway();

    @After
    public void tearDown() throws Exception {
        sdk.stop();
    }

    @Test
    public void applicationStartStartsTheSdkOnTheGateway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sdk.start(app);
        sdk.gateway.addDevice("C89346B00513", "111c120024000810150100118999990000000000000000000000000000000000",
                SdkOnGateway.attrs("60w001", "30w001"));
        // the application queued its start-up work (AppHandler 4386 starts the SDK) on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 400 && uSDKDeviceManager.getSingleInstance().getDeviceByMac("C89346B00513") == null; i++) {
            Thread.sleep(25);
        }
        assertNotNull(uSDKDeviceManager.getSingleInstance().getDeviceByMac("C89346B00513"));
    }
}
