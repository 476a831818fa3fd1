package com.meizu.lifekit.devices.haier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.galdarix.uhome.usdkserver.SdkOnGateway;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.DeviceCatalog;
import com.meizu.lifekit.devices.Phone;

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

    private OvenActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sdk.start(app);
        sdk.gateway.addDevice(MAC, DeviceCatalog.getDefaultDeviceData(519),
                SdkOnGateway.attrs("20v001", "20v001", "20v003", "0", "20v004", "0", "20v009", "20v009", "20v020", "0",
                        "20v022", "0", "20v00e", "30v0Mf", "20v00f", "01:30", "20v00g", "180"));
        sdk.startSdk(app, MAC);
        return Robolectric.buildActivity(OvenActivity.class, new Intent(app, OvenActivity.class).putExtra("mac", MAC))
                .setup().get();
    }

    @Test
    public void lightAndPowerButtonsSwitchTheOvenOff() throws Exception {
        OvenActivity activity = open();
        activity.findViewById(R.id.layout_light).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", sdk.waitFor(MAC, "20v009", "0"));
        ImageView light = (ImageView) activity.findViewById(R.id.layout_light).findViewById(R.id.iv_ctr_btn);
        assertTrue(Phone.waitFor(() -> shadowOf(light.getDrawable()).getCreatedFromResId() == R.drawable.ic_oven_light_normal));

        activity.findViewById(R.id.iv_function).performClick();
        SdkOnGateway.confirm(activity);
        assertEquals("0", sdk.waitFor(MAC, "20v001", "0"));
        ImageView power = (ImageView) activity.findViewById(R.id.iv_function);
        assertTrue(Phone.waitFor(() -> shadowOf(power.getDrawable()).getCreatedFromResId() == R.drawable.ic_oven_power_normal));
    }

    @Test
    public void menuRenamesShowsHelpAndRemoves() throws Exception {
        SdkOnGateway.renameHelpRemove(open(), MAC, "/48/guide");
    }
}
