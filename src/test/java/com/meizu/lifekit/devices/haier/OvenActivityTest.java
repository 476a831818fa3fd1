package com.meizu.lifekit.devices.haier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galdarix.uhome.usdkserver.SdkOnGateway;
import com.meizu.lifekit.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OvenActivityTest {
    private static final String MAC = "C89346B00519";
    private final SdkOnGateway sdk = new SdkOnGateway();

    @After
    public void tearDown() throws Exception {
        sdk.stop();
    }

    @Test
    public void lightButtonSwitchesTheLitOvenLightOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sdk.start(app);
        sdk.gateway.addDevice(MAC, "111c120024000810140100118999970000000000000000000000000000000000",
                SdkOnGateway.attrs("20v001", "20v001", "20v003", "0", "20v004", "0", "20v009", "20v009", "20v020", "0",
                        "20v022", "0", "20v00e", "30v0Mf", "20v00f", "01:30", "20v00g", "180"));
        sdk.startSdk(app, MAC);

        OvenActivity activity = Robolectric.buildActivity(OvenActivity.class,
                new Intent(app, OvenActivity.class).putExtra("mac", MAC)).setup().get();
        activity.findViewById(R.id.layout_light).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", sdk.waitFor(MAC, "20v009", "0"));
    }
}
