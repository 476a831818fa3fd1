package com.meizu.lifekit.devices.alink;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.aliyun.alink.cloud.AlinkCloudStandIn;
import com.aliyun.alink.cloud.AlinkDeviceStandIn;
import com.d.d.SmartConfigManager;
import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.MainScreen;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.PickDeviceActivity;
import com.meizu.lifekit.devices.PickDeviceEntry;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.entity.home.NewHomeCard;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helper for the alink screens: the Alink cloud stand-in of stubs/ at the app's setting, a device added
 * through the catalog as a user does, and for the timing-case screens the phone in GMT+8 (the case payload names the
 * phone's zone in the cloud's GMT+h form); the zone is put back after each test.
 */
public class AlinkCloud extends ExternalResource {

    private TimeZone zone;

    @Override
    protected void before() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @Override
    protected void after() {
        TimeZone.setDefault(zone);
    }

    /** Lets the main looper's clock run with the wall clock until done holds (10 s at the most); tells whether it does. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        return done.getAsBoolean();
    }

    public static AlinkCloudStandIn cloud() throws Exception {
        return AlinkCloudStandIn.start(RuntimeEnvironment.getApplication().getString(R.string.wsf_host_address));
    }

    /**
     * Adds the device as a user does: its catalog entry (signed in on the way), the Wi-Fi password, the set-up
     * with the device in pairing mode; returns the device screen the set-up opens.
     */
    public static Intent add(int productId, AlinkDeviceStandIn device) throws Exception {
        AlinkCloudStandIn cloud = cloud();
        System.setProperty("smartconfig.broadcast.address", "127.0.0.1");
        System.setProperty("hf.smartlink.address", "127.0.0.1");
        Intent setUp = pick(productId);
        Activity config = Robolectric.buildActivity(Class.forName(setUp.getComponent().getClassName())
                .asSubclass(Activity.class), setUp).setup().get();
        WifiConfigInfo wifi = new WifiConfigInfo();
        wifi.setSsid("home");
        wifi.setPassword("secret-pw");
        shadowOf(config).receiveResult(shadowOf(config).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("wifi_info", wifi));
        device.pair(cloud);
        try {
            config.findViewById(R.id.btn_start_config).performClick();
            assertTrue(waitFor(config::isFinishing));
        } finally {
            SmartConfigManager.getInstance().stop();
        }
        return shadowOf(config).getNextStartedActivity();
    }

    /** Taps the product's entry in the add-device catalog; returns what it opens (after the sign-in it may ask). */
    public static Intent pick(int productId) throws Exception {
        MainScreen.unbound();
        PickDeviceActivity pick = Robolectric.buildActivity(PickDeviceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ExpandableListView list = (ExpandableListView) pick.findViewById(R.id.pick_device_list);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        for (int g = 0; g < groups.getGroupCount(); g++) {
            for (int c = 0; c < groups.getChildrenCount(g); c++) {
                if (((PickDeviceEntry) groups.getChild(g, c)).productId == productId) {
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                }
            }
        }
        assertTrue(waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null));
        return shadowOf(pick).getNextStartedActivity();
    }

    /** Scrolls to the device's card on the main screen and taps it; returns what the tap opens. */
    public static Intent openCard(String mac) throws Exception {
        return openCard(MainScreen.home(null), mac);
    }

    /** Scrolls to the device's card on the main screen of the controller and taps it; returns what the tap opens. */
    public static Intent openCard(ActivityController<LifeKitActivity> home, String mac) throws Exception {
        LifeKitActivity main = home.get();
        ListView cards = (ListView) main.findViewById(R.id.home_card_listview);
        assertTrue(waitFor(() -> cardAt(cards, mac) >= 0));
        int at = cardAt(cards, mac);
        // in view, as for a user's tap (the list builds a card when it shows it)
        cards.setSelection(at);
        cards.performItemClick(null, at, at);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The position of the device's card in the home's card list, -1 while it has none. */
    public static int cardAt(ListView cards, String mac) {
        for (int i = 0; cards.getAdapter() != null && i < cards.getAdapter().getCount(); i++) {
            Object card = cards.getAdapter().getItem(i);
            if (card instanceof NewHomeCard && mac.equals(((NewHomeCard) card).getDeviceMac())) {
                return i;
            }
        }
        return -1;
    }

    /** Picks the item of the screen's title menu. */
    public static void menu(BaseActivity2 screen, int item) {
        screen.tvTitle.performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_setting);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (screen.getString(item).equals(items.getAdapter().getItem(i))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + screen.getString(item));
    }

    /** Confirms the dialog on top, first typing the text into its input when given. */
    public static void confirm(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.et_input)).setText(text);
        }
        dialog.findViewById(R.id.tv_confirm).performClick();
    }
}
