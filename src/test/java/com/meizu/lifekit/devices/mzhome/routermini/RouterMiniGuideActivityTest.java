package com.meizu.lifekit.devices.mzhome.routermini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.DeviceCatalog;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.devices.mzhome.router.RouterStandIn;
import com.meizu.lifekit.utils.widget.RenameDialog;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.mzhome.routerMini.RouterMiniDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RouterMiniGuideActivityTest {

    private RouterStandIn router;

    @After
    public void tearDown() {
        RouterLink.stop(router);
    }

    private static void enter(RenameDialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.et_input)).setText(password);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void wrongAdminPasswordIsRefusedWithAMessageAndTheRightOneAddsTheRouter() throws Exception {
        router = RouterLink.start("AA:BB:CC:00:11:55");
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), DeviceCatalog.ACTIVITY_BY_PRODUCT_ID.get(257));
        RouterMiniGuideActivity activity = Robolectric.buildActivity(RouterMiniGuideActivity.class, pick).setup().get();
        assertTrue(Phone.waitFor(() -> activity.dPasswordDialog != null && activity.dPasswordDialog.isShowing()));

        enter(activity.dPasswordDialog, "wrong");
        assertTrue(Phone.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.admin_pwd_error))));
        assertTrue(activity.dPasswordDialog.isShowing());
        assertTrue(DataSupport.where("devicemac=?", "AA:BB:CC:00:11:55").find(NewHomeCard.class).isEmpty());

        enter(activity.dPasswordDialog, RouterLink.PASSWORD);
        assertTrue(Phone.waitFor(() -> !activity.dPasswordDialog.isShowing()));
        assertEquals(1, DataSupport.where("devicemac=?", "AA:BB:CC:00:11:55").find(NewHomeCard.class).size());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouterMiniActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AA:BB:CC:00:11:55", next.getStringExtra("routerMac"));
    }

    @Test
    public void aNamedRouterIsSavedUnderItsOwnName() throws Exception {
        router = RouterLink.start("AA:BB:CC:00:11:66");
        router.name = "Study";
        RouterMiniGuideActivity activity = Robolectric.buildActivity(RouterMiniGuideActivity.class).setup().get();
        assertTrue(Phone.waitFor(() -> activity.dPasswordDialog != null && activity.dPasswordDialog.isShowing()));

        enter(activity.dPasswordDialog, RouterLink.PASSWORD);
        assertTrue(Phone.waitFor(() -> !DataSupport.where("mac=?", "AA:BB:CC:00:11:66").find(Device.class).isEmpty()));
        assertEquals("Study", DataSupport.where("mac=?", "AA:BB:CC:00:11:66").find(Device.class).get(0).getNickname());
    }

    private static final String INFO = "{\"brlanmac2\":\"AA:BB:CC:00:11:22\",\"ssid1\":\"home-net\",\"routername\":\"R1\",\"deviceModel\":\"R13\"}";

    @Test
    public void knownRouterIsConfirmedAndTheDashboardOpens() {
        NewHomeCard card = new NewHomeCard();
        card.setDeviceMac("AA:BB:CC:00:11:22");
        card.setDeviceType(257);
        card.save();
        RouterMiniGuideActivity activity = Robolectric.buildActivity(RouterMiniGuideActivity.class).setup().get();

        activity.onInfoReceived(INFO);

        assertEquals(activity.getString(R.string.router_connected_success).replace("%s", "home-net"),
                ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouterMiniActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AA:BB:CC:00:11:22", next.getStringExtra("routerMac"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removedRouterIsNotAddedAgain() {
        RemovedDevice removed = new RemovedDevice();
        removed.setDeviceMac("AA:BB:CC:00:11:33");
        removed.setDeviceName("Old router");
        removed.save();
        RouterMiniGuideActivity activity = Robolectric.buildActivity(RouterMiniGuideActivity.class).setup().get();

        activity.onInfoReceived(INFO.replace("11:22", "11:33"));

        assertEquals(activity.getString(R.string.router_added_to_blacklist).replace("%s", "Old router"),
                ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.bt_retry).getVisibility());
        assertTrue(DataSupport.where("devicemac=?", "AA:BB:CC:00:11:33").find(NewHomeCard.class).isEmpty());
        assertTrue(DataSupport.where("mac=?", "AA:BB:CC:00:11:33").find(RouterMiniDevice.class).isEmpty());
    }
}
