package com.meizu.lifekit.devices.mzhome.routermini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.devices.mzhome.router.RouterStandIn;
import com.meizu.lifekit.entity.mzhome.routerMini.DeviceDetails;
import com.meizu.lifekit.entity.mzhome.routerMini.RouterMiniDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RouterMiniActivityTest {

    private static final String MAC = "AA:BB:CC:00:11:44";
    private RouterStandIn router;

    @After
    public void tearDown() {
        RouterLink.stop(router);
    }

    /** The dashboard of a saved router, opened as its home card opens it. */
    static RouterMiniActivity open(String mac) {
        RouterMiniDevice device = new RouterMiniDevice();
        device.setMac(mac);
        device.setName("Living room router");
        device.setType(257);
        device.save();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouterMiniActivity.class)
                .putExtra("routerMac", mac).putExtra("isRouterOnline", true);
        return Robolectric.buildActivity(RouterMiniActivity.class, intent).setup().get();
    }

    private static String text(RouterMiniActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardOfAnUnreachableRouterShowsItOfflineAndRefusesTheReboot() {
        RouterMiniActivity activity = open("AA:BB:CC:00:11:22");

        assertEquals("Living room router", text(activity, R.id.tv_title));
        assertEquals(activity.getString(R.string.disconnected_status), text(activity, R.id.tv_device_status));

        activity.findViewById(R.id.iv_function).performClick();
        assertEquals(activity.getString(R.string.operate_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void dashboardShowsTheRoutersSpeedAndListsItsClients() throws Exception {
        router = RouterLink.start(MAC);
        RouterLink.signIn(router);
        RouterMiniActivity activity = open(MAC);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        assertTrue(Phone.waitFor(() -> "100".equals(text(activity, R.id.tv_upload_speed))));
        assertEquals(activity.getString(R.string.connected_status), text(activity, R.id.tv_device_status));
        assertEquals("3", text(activity, R.id.tv_device_number));
        assertTrue(Phone.waitFor(() -> DataSupport.count(DeviceDetails.class) == 3));

        activity.findViewById(R.id.relative_layout_connected_device).performClick();
        ConnectedDeviceActivity clients = Robolectric.buildActivity(ConnectedDeviceActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = (ListView) clients.findViewById(R.id.lv_connected_device);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            DeviceDetails client = (DeviceDetails) list.getAdapter().getItem(i);
            shown.add(client.getDevicename() + " " + client.getSpeed());
        }
        assertEquals(Arrays.asList("Laptop 500", "Tablet 2500", "phone 0"), shown.stream().sorted().collect(Collectors.toList()));
    }

    @Test
    public void rebootIsSentOnceTheUserConfirms() throws Exception {
        router = RouterLink.start(MAC);
        RouterLink.signIn(router);
        RouterMiniActivity activity = open(MAC);

        activity.findViewById(R.id.iv_function).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        assertTrue(Phone.waitFor(() -> activity.getString(R.string.router_restarting).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, router.reboots);
    }

    @Test
    public void newNameIsKeptByTheRouterAndShown() throws Exception {
        router = RouterLink.start(MAC);
        RouterLink.signIn(router);
        RouterMiniActivity activity = open(MAC);

        activity.findViewById(R.id.tv_title).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_setting);
        menu.performItemClick(null, 0, 0);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_input)).setText("Study router");
        rename.findViewById(R.id.tv_confirm).performClick();

        assertTrue(Phone.waitFor(() -> "Study router".equals(text(activity, R.id.tv_title))));
        assertEquals("Study router", router.name);
        assertEquals("Study router", DataSupport.where("mac=?", MAC).find(RouterMiniDevice.class).get(0).getName());
    }
}
