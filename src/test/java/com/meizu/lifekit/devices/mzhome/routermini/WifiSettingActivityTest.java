package com.meizu.lifekit.devices.mzhome.routermini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.devices.mzhome.router.RouterStandIn;
import com.meizu.lifekit.entity.mzhome.routerMini.WifiStatusData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WifiSettingActivityTest {

    private RouterStandIn router;

    @After
    public void tearDown() {
        RouterLink.stop(router);
    }

    private static void band(String name, String ssid, String password, String encryption) {
        WifiStatusData data = new WifiStatusData();
        data.setName(name);
        data.setSsid(ssid);
        data.setPassword(password);
        data.setEncryption(encryption);
        data.setStatus(true);
        data.save();
    }

    @Test
    public void bandsAreShownAndATooShortPasswordIsRefused() {
        band("wl0", "home-24", "12345678", "psk");
        band("wl1", "home-5", "", "none");
        WifiSettingActivity activity = Robolectric.buildActivity(WifiSettingActivity.class).setup().get();
        View band24 = activity.findViewById(R.id.layout_2_4G);
        View band5 = activity.findViewById(R.id.layout_5G);

        assertEquals("home-24", ((TextView) band24.findViewById(R.id.tv_wifi_name)).getText().toString());
        assertEquals(activity.getString(R.string.hybrid_encrypt), ((TextView) band24.findViewById(R.id.tv_wifi_encrypt)).getText().toString());
        assertEquals("home-5", ((TextView) band5.findViewById(R.id.tv_wifi_name)).getText().toString());
        assertEquals(activity.getString(R.string.no_encrypt), ((TextView) band5.findViewById(R.id.tv_wifi_encrypt)).getText().toString());

        activity.findViewById(R.id.tv_function).performClick();
        assertEquals(activity.getString(R.string.wifi_setting_saved), ShadowToast.getTextOfLatestToast());

        band24.findViewById(R.id.relative_layout_wifi_password).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("123");
        input.findViewById(R.id.tv_confirm).performClick();
        activity.findViewById(R.id.tv_function).performClick();

        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.password_too_short),
                ((TextView) tip.findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void changedNetworkNameIsSavedOnTheRouter() throws Exception {
        router = RouterLink.start("AA:BB:CC:00:11:66");
        RouterLink.signIn(router);
        assertTrue(Phone.waitFor(() -> DataSupport.count(WifiStatusData.class) == 2));
        RouterMiniActivity dashboard = RouterMiniActivityTest.open("AA:BB:CC:00:11:66");
        dashboard.findViewById(R.id.relative_layout_wifi_setting).performClick();
        WifiSettingActivity activity = Robolectric.buildActivity(WifiSettingActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        View band24 = activity.findViewById(R.id.layout_2_4G);
        assertEquals("home-net", ((TextView) band24.findViewById(R.id.tv_wifi_name)).getText().toString());

        band24.findViewById(R.id.relative_layout_wifi_name).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("new-home");
        input.findViewById(R.id.tv_confirm).performClick();
        activity.findViewById(R.id.tv_function).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        assertTrue(Phone.waitFor(() -> activity.getString(R.string.wifi_setting_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("new-home", router.bands.get("wl0").ssid);
        assertEquals("home-net-5G", router.bands.get("wl1").ssid);
    }
}
