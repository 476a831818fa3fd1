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
public class AirCubeActivityTest {
    private final SdkOnGateway sdk = new SdkOnGateway();

    @After
    public void tearDown() throws Exception {
        sdk.stop();
    }

    private static String[] cubeReadings() {
        return new String[] {"221001", "0", "221003", "321000", "221004", "321005", "221005", "50", "221008", "321000",
                "621007", "25.5", "621008", "40.5", "621009", "25.5", "62100a", "30", "62100b", "20", "62100c", "5"};
    }

    @Test
    public void powerButtonTurnsTheAirCubeOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sdk.start(app);
        sdk.gateway.addDevice("C89346CB0515", "111c120024000810330200118999990000000000000000000000000000000000",
                SdkOnGateway.attrs(cubeReadings()));
        sdk.startSdk(app, "C89346CB0515");

        AirCubeActivity activity = Robolectric.buildActivity(AirCubeActivity.class,
                new Intent(app, AirCubeActivity.class).putExtra("mac", "C89346CB0515")).setup().get();
        activity.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("221001", sdk.waitFor("C89346CB0515", "221001", "221001"));
    }

    @Test
    public void powerButtonTurnsTheAirCube2On() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sdk.start(app);
        sdk.gateway.addDevice("C89346CB0516", "111c120024000810210100118999960000000000000000000000000000000000",
                SdkOnGateway.attrs(cubeReadings()));
        sdk.startSdk(app, "C89346CB0516");

        AirCube2Activity activity = Robolectric.buildActivity(AirCube2Activity.class,
                new Intent(app, AirCube2Activity.class).putExtra("mac", "C89346CB0516")).setup().get();
        activity.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("221001", sdk.waitFor("C89346CB0516", "221001", "221001"));
    }
}
