package com.meizu.lifekit.devices.haier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.uhome.usdkserver.SdkOnGateway;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.DeviceCatalog;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.entity.haier.PulsatorWashingData;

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

    private PulsatorWashingActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sdk.start(app);
        sdk.gateway.addDevice(MAC, DeviceCatalog.getDefaultDeviceData(518),
                SdkOnGateway.attrs("20g101", "20g101", "20g103", "0", "20g104", "0", "20g10d", "30g100", "20g10e", "0",
                        "20g10f", "30g100", "20g107", "0", "20g108", "20g108", "20g109", "0", "20g10a", "20g10a", "60g103", "45"));
        sdk.startSdk(app, MAC);
        return Robolectric.buildActivity(PulsatorWashingActivity.class,
                new Intent(app, PulsatorWashingActivity.class).putExtra("mac", MAC)).setup().get();
    }

    @Test
    public void startAndPauseButtonsRunTheWash() throws Exception {
        PulsatorWashingActivity activity = open();
        activity.findViewById(R.id.fl_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20g103", sdk.waitFor(MAC, "20g103", "20g103"));
        View pause = activity.findViewById(R.id.rl_pause);
        assertTrue(Phone.waitFor(() -> pause.getVisibility() == View.VISIBLE));

        pause.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20g104", sdk.waitFor(MAC, "20g104", "20g104"));
        assertEquals("0", sdk.gateway.getAttribute(MAC, "20g103"));
        TextView operation = (TextView) activity.findViewById(R.id.tv_operation);
        assertTrue(Phone.waitFor(() -> activity.getString(R.string.oven_click_start).equals(operation.getText().toString())));
    }

    @Test
    public void softenerPickedReachesTheWasherOnStart() throws Exception {
        PulsatorWashingActivity activity = open();
        Phone.tapWord((ViewGroup) activity.findViewById(R.id.touch_layout), activity.getString(R.string.washing_softener));
        Phone.tapWord((ViewGroup) activity.findViewById(R.id.fl_start), activity.getString(R.string.oven_click_start));
        assertEquals("20g109", sdk.waitFor(MAC, "20g109", "20g109"));
    }

    @Test
    public void softenerSavedOnIsSwitchedOffByOneTap() throws Exception {
        PulsatorWashingData saved = new PulsatorWashingData();
        saved.setMac(MAC);
        saved.setModeId("30g100");
        saved.setSoftOn(true);
        saved.save();
        PulsatorWashingActivity activity = open();
        ImageView icon = (ImageView) activity.findViewById(R.id.layout_softener).findViewById(R.id.iv_ctr_btn);
        assertEquals(R.drawable.ic_washing_softener_selected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Phone.tapWord((ViewGroup) activity.findViewById(R.id.touch_layout), activity.getString(R.string.washing_softener));
        assertEquals(R.drawable.ic_washing_softener_normal, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void menuRenamesShowsHelpAndRemoves() throws Exception {
        SdkOnGateway.renameHelpRemove(open(), MAC, "/45/guide");
    }
}
