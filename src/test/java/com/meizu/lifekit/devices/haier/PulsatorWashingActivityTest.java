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
public class PulsatorWashingActivityTest {
    private static final String MAC = "C89346B00518";
    private final SdkOnGateway sdk = new SdkOnGateway();

    @After
    public void tearDown() throws Exception {
        sdk.stop();
    }

    @Test
    public void startButtonSendsTheWashAndStartsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sdk.start(app);
        sdk.gateway.addDevice(MAC, "111c120024000810040100118999940000000000000000000000000000000000",
                SdkOnGateway.attrs("20g101", "20g101", "20g103", "0", "20g104", "0", "20g10d", "30g100", "20g10e", "0",
                        "20g10f", "30g100", "20g107", "0", "20g108", "20g108", "20g109", "0", "20g10a", "20g10a", "60g103", "45"));
        sdk.startSdk(app, MAC);

        PulsatorWashingActivity activity = Robolectric.buildActivity(PulsatorWashingActivity.class,
                new Intent(app, PulsatorWashingActivity.class).putExtra("mac", MAC)).setup().get();
        activity.findViewById(R.id.fl_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20g103", sdk.waitFor(MAC, "20g103", "20g103"));
    }
}
