package com.meizu.lifekit.devices.haier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.uhome.usdkserver.SdkOnGateway;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.Phone;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AirConditionerActivityTest {
    private static final String MAC = "C89346AC0514";
    private final SdkOnGateway sdk = new SdkOnGateway();

    @After
    public void tearDown() throws Exception {
        sdk.stop();
    }

    private static Map<String, String> attributes() {
        Map<String, String> attrs = SdkOnGateway.attrs("202002", "0", "20200E", "26", "20200D", "302001", "20200F", "302003");
        for (String name : "202003 202004 202005 202006 202007 202008 202009 20200a 20200j 20200k 20200l 20200m 20200n 20200o 20200G 20200H 20200I 20200J".split(" ")) {
            attrs.put(name, "0");
        }
        return attrs;
    }

    private AirConditionerActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sdk.start(app);
        sdk.gateway.addDevice(MAC, "00000000000000008080000000041410", attributes());
        sdk.startSdk(app, MAC);
        return Robolectric.buildActivity(AirConditionerActivity.class,
                new Intent(app, AirConditionerActivity.class).putExtra("mac", MAC)).setup().get();
    }

    @Test
    public void powerTemperatureAndFanSpeedCommandTheAirConditioner() throws Exception {
        AirConditionerActivity activity = open();
        TextView temperature = (TextView) activity.findViewById(R.id.tv_temperature);
        assertEquals("26", temperature.getText().toString());

        activity.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("202002", sdk.waitFor(MAC, "202002", "202002"));
        assertTrue(Phone.waitFor(() -> activity.deviceWrapper.isPowerOn()));

        activity.findViewById(R.id.iv_raise_temperature).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("27", sdk.waitFor(MAC, "20200E", "27"));
        assertTrue(Phone.waitFor(() -> "27".equals(temperature.getText().toString())
                && !ShadowDialog.getLatestDialog().isShowing()));

        activity.findViewById(R.id.rl_fan_speed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_items)).performItemClick(null, 3, 3);
        assertEquals("302001", sdk.waitFor(MAC, "20200F", "302001"));
        TextView fanSpeed = (TextView) activity.findViewById(R.id.tv_fan_speed_title);
        assertTrue(Phone.waitFor(() -> activity.getString(R.string.high_fan_speed).equals(fanSpeed.getText().toString())
                && !ShadowDialog.getLatestDialog().isShowing()));

        activity.findViewById(R.id.rl_heating_model).performClick();
        assertEquals("302004", sdk.waitFor(MAC, "20200D", "302004"));
        assertTrue(Phone.waitFor(() -> mark(activity, R.id.iv_heating_model) == R.drawable.air_conditioner_heating_choose
                && mark(activity, R.id.iv_refrigeration_model) == R.drawable.air_conditioner_refrigeration_normal
                && !ShadowDialog.getLatestDialog().isShowing()));
        activity.findViewById(R.id.rl_dehumidification_model).performClick();
        assertEquals("302002", sdk.waitFor(MAC, "20200D", "302002"));
        assertTrue(Phone.waitFor(() -> mark(activity, R.id.iv_dehumidification_model) == R.drawable.air_conditioner_dehumidification_choose
                && mark(activity, R.id.iv_heating_model) == R.drawable.air_conditioner_heating_normal));
    }

    private static int mark(AirConditionerActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void screenFromTheCardShowsTheNameInItsTitleAndTheNewOneAfterARename() throws Exception {
        AirConditionerActivity activity = (AirConditionerActivity) sdk.addAndOpenFromCard(
                RuntimeEnvironment.getApplication(), 514, MAC, attributes());
        assertEquals(activity.getString(R.string.air_cabinet_conditioning_name), activity.tvTitle.getText().toString());

        SdkOnGateway.chooseMenu(activity, R.string.rename);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("Kitchen");
        SdkOnGateway.confirm(activity);
        assertTrue(Phone.waitFor(() -> "Kitchen".equals(activity.tvTitle.getText().toString())));
    }

    @Test
    public void menuRenamesShowsHelpAndRemoves() throws Exception {
        SdkOnGateway.renameHelpRemove(open(), MAC, "/31/guide");
    }
}
