package com.meizu.lifekit.devices.haier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.uhome.usdkserver.SdkOnGateway;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.entity.haier.AirCubeData;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AirCubeActivityTest {
    private static final String CUBE = "C89346CB0515";
    private static final String CUBE2 = "C89346CB0516";
    private final SdkOnGateway sdk = new SdkOnGateway();

    @After
    public void tearDown() throws Exception {
        sdk.stop();
    }

    private <A extends android.app.Activity> A open(Class<A> screen, String mac, String typeId) throws Exception {
        return open(screen, mac, typeId, "25.5");
    }

    private <A extends android.app.Activity> A open(Class<A> screen, String mac, String typeId, String temperature) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sdk.start(app);
        sdk.gateway.addDevice(mac, typeId, SdkOnGateway.attrs("221001", "0", "221003", "321000", "221004", "321005",
                "221005", "50", "221006", "0", "221007", "0", "221008", "321000", "221009", "0", "22100a", "0", "22100b", "0",
                "22100c", "0", "22100d", "0", "22100e", "0", "22100f", "0", "22100g", "0", "621007", temperature, "621008", "40.5",
                "621009", "25.5", "62100a", "30", "62100b", "20", "62100c", "5"));
        sdk.startSdk(app, mac);
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("mac", mac)).setup().get();
    }

    /** Whether the screen's power button shows the appliance on. */
    private static boolean isOn(android.app.Activity screen) {
        ImageView power = (ImageView) screen.findViewById(R.id.iv_close);
        return shadowOf(power.getDrawable()).getCreatedFromResId() == R.drawable.turn_on;
    }

    @Test
    public void powerButtonAndSleepSwitchCommandTheAirCube() throws Exception {
        AirCubeActivity activity = open(AirCubeActivity.class,
                CUBE, "111c120024000810330200118999990000000000000000000000000000000000");
        activity.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("221001", sdk.waitFor(CUBE, "221001", "221001"));
        assertTrue(Phone.waitFor(() -> isOn(activity)));

        CompoundButton sleep = (CompoundButton) activity.findViewById(R.id.sw_sleep);
        sleep.setChecked(true);
        assertEquals("321001", sdk.waitFor(CUBE, "221008", "321001"));
        assertTrue(sleep.isChecked());
        // the busy dialog closes once the cube has taken the command
        assertTrue(Phone.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void powerButtonAndModePickerCommandTheAirCube2() throws Exception {
        AirCube2Activity activity = open(AirCube2Activity.class,
                CUBE2, "111c120024000810210100118999960000000000000000000000000000000000");
        activity.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("221001", sdk.waitFor(CUBE2, "221001", "221001"));
        assertTrue(Phone.waitFor(() -> isOn(activity)));

        activity.findViewById(R.id.rl_run_model).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView modes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_items);
        modes.performItemClick(null, 2, 2);
        assertEquals("321002", sdk.waitFor(CUBE2, "221003", "321002"));
        assertTrue(Phone.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Picks the item with the given label in the picker that the row opens. */
    private static void pick(android.app.Activity screen, int row, int label) {
        screen.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_items);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (screen.getString(label).equals(items.getAdapter().getItem(i))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + screen.getString(label));
    }

    private static boolean shows(android.app.Activity screen, int view, int text) {
        return screen.getString(text).equals(((TextView) screen.findViewById(view)).getText().toString());
    }

    @Test
    public void fanSpeedAndModePicksFromTheCardsScreenSetTheirOwnAttributeAndTheScreenFollows() throws Exception {
        android.app.Activity screen = sdk.addAndOpenFromCard(RuntimeEnvironment.getApplication(), 515, CUBE,
                SdkOnGateway.attrs("221001", "221001", "221003", "321001", "221004", "321002", "221005", "321000",
                        "221006", "0", "221007", "0", "221008", "321000", "221009", "0", "22100a", "0", "22100b", "0",
                        "621007", "25.5", "621008", "40", "62100a", "321001", "62100b", "20"));
        assertTrue(Phone.waitFor(() -> shows(screen, R.id.tv_fan_speed_title, R.string.high_fan_speed)));

        pick(screen, R.id.rl_fan_speed, R.string.middle_fan_speed);
        assertEquals("321003", sdk.waitFor(CUBE, "221004", "321003"));
        assertEquals("321001", sdk.gateway.getAttribute(CUBE, "221003"));
        assertTrue(Phone.waitFor(() -> shows(screen, R.id.tv_fan_speed_title, R.string.middle_fan_speed)
                && shows(screen, R.id.tv_model_title, R.string.purify_model)));

        pick(screen, R.id.rl_run_model, R.string.humidification_model);
        assertEquals("321002", sdk.waitFor(CUBE, "221003", "321002"));
        assertTrue(Phone.waitFor(() -> shows(screen, R.id.tv_model_title, R.string.humidification_model)));
    }

    @Test
    public void aWholeNumberTemperatureIsShown() throws Exception {
        AirCubeActivity activity = open(AirCubeActivity.class,
                CUBE, "111c120024000810330200118999990000000000000000000000000000000000", "25");
        TextView temperature = (TextView) activity.findViewById(R.id.tv_temperature_value);
        assertTrue(Phone.waitFor(() -> ("25" + activity.getString(R.string.temperature_unit)).equals(temperature.getText().toString())));
        // the attribute reload that follows stores the reading whole
        assertTrue(Phone.waitFor(() -> {
            List<AirCubeData> saved = DataSupport.where("mac=?", CUBE).find(AirCubeData.class);
            return !saved.isEmpty() && "25".equals(saved.get(0).getTemperature());
        }));
        assertEquals("25" + activity.getString(R.string.temperature_unit), temperature.getText().toString());
    }

    @Test
    public void menuRenamesShowsHelpAndRemovesTheAirCube() throws Exception {
        SdkOnGateway.renameHelpRemove(open(AirCubeActivity.class,
                CUBE, "111c120024000810330200118999990000000000000000000000000000000000"), CUBE, "/28/guide");
    }

    @Test
    public void menuRenamesShowsHelpAndRemovesTheAirCube2() throws Exception {
        SdkOnGateway.renameHelpRemove(open(AirCube2Activity.class,
                CUBE2, "111c120024000810210100118999960000000000000000000000000000000000"), CUBE2, "/28/guide");
    }
}
