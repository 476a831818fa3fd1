package com.meizu.lifekit.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.MainScreen;
import com.meizu.lifekit.R;
import com.meizu.lifekit.cloud.AppCloudStandIn;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.devices.PickDeviceActivity;
import com.meizu.lifekit.devices.broadlink.Sp2Activity;
import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.entity.broadlink.sp.Sp2Info;
import com.meizu.lifekit.entity.broadlink.sp.SpInfo;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.xlight.XlightDevice;
import com.meizu.lifekit.entity.mzhome.routerMini.RouterMiniDevice;
import com.meizu.lifekit.utils.router.RouterManager;
import com.meizu.lifekit.utils.widget.RenameDialog;

import org.litepal.crud.DataSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void savedCardIsListedUnderItsCategoryAndOpensItsDeviceScreen() throws Exception {
        DataSupport.deleteAll(NewHomeCard.class);
        saveCard(771, 4096, "b4:43:0d:00:00:07");

        LifeKitActivity main = MainScreen.open(null);
        ListView cards = (ListView) main.findViewById(R.id.home_card_listview);
        for (int i = 0; i < 50 && (cards.getAdapter() == null || cards.getAdapter().getCount() < 3); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, cards.getAdapter().getCount());

        cards.performItemClick(null, 1, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Sp2Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("b4:43:0d:00:00:07", opened.getStringExtra("deviceMac"));

        cards.getAdapter().getView(2, null, cards).findViewById(R.id.btn_add_device).performClick();
        assertEquals(PickDeviceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardOfADeviceWithNoHomeCardIsListedEmpty() throws Exception {
        DataSupport.deleteAll(NewHomeCard.class);
        saveCard(770, 256, "b4:43:0d:00:00:02"); // an RM remote's card, as an update from the old codes leaves it

        LifeKitActivity main = MainScreen.open(null);
        ListView cards = (ListView) main.findViewById(R.id.home_card_listview);
        assertTrue(Phone.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3));
        assertNotNull(cards.getAdapter().getView(1, null, cards));
    }

    @Test
    public void plugCardShowsTheStoredStateWithoutSwitchingThePlug() throws Exception {
        DataSupport.deleteAll(NewHomeCard.class);
        Phone.onWifi(true);
        savePlugWithCard("b4:43:0d:00:00:08", 10001, 771);
        Sp2Info stored = new Sp2Info(); // the plug was last seen on
        stored.setDeviceMac("b4:43:0d:00:00:08");
        stored.setStatus(1);
        stored.save();

        LifeKitActivity main = MainScreen.open(null);
        assertTrue(Phone.waitFor(() -> main.findViewById(R.id.switch_sp2) != null
                && ((Checkable) main.findViewById(R.id.switch_sp2)).isChecked()));
        CountDownLatch before = new CountDownLatch(1); // after the plug tasks the card started
        AsyncTask.SERIAL_EXECUTOR.execute(before::countDown);
        before.await();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast(main.getString(R.string.operate_failed)));
    }

    @Test
    public void plugSwitchRefusedByThePlugGoesBackOff() throws Exception {
        DataSupport.deleteAll(NewHomeCard.class);
        Phone.onWifi(true);
        savePlugWithCard("b4:43:0d:00:00:09", 10016, 772);
        SpInfo stored = new SpInfo(); // the plug was last seen off
        stored.setDeviceMac("b4:43:0d:00:00:09");
        stored.setName("Lamp");
        stored.save();

        LifeKitActivity main = MainScreen.open(null);
        assertTrue(Phone.waitFor(() -> main.findViewById(R.id.tv_sp_mini_name) != null
                && "Lamp".equals(((TextView) main.findViewById(R.id.tv_sp_mini_name)).getText().toString())));
        View power = main.findViewById(R.id.switch_sp_mini);
        power.performClick(); // on: refused, the licence being refused
        assertTrue(Phone.waitFor(() -> ShadowToast.showedToast(main.getString(R.string.operate_failed))));
        assertFalse(((Checkable) power).isChecked());
    }

    /** Saves a Broadlink plug of the given type and its home card, of the given device type, under the plugs. */
    private static void savePlugWithCard(String mac, int plugType, int cardType) {
        BlDevice plug = new BlDevice();
        plug.setMac(mac);
        plug.setType(plugType);
        plug.save();
        saveCard(cardType, 4096, mac);
    }

    /** Saves a home card of the given device type under the given category. */
    private static void saveCard(int deviceType, int category, String mac) {
        NewHomeCard card = new NewHomeCard();
        card.setDeviceType(deviceType);
        card.setDeviceCategory(category);
        card.setDeviceMac(mac);
        card.save();
    }

    @Test
    public void nearbyScaleFoundByTheHomeScanShowsTheBanner() throws Exception {
        DataSupport.deleteAll(NewHomeCard.class);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);

        LifeKitActivity main = MainScreen.open(null);
        View banner = main.findViewById(R.id.r_layout_device_found);
        assertEquals(View.GONE, banner.getVisibility());
        for (int i = 0; i < 100 && shadowOf(adapter).getLeScanCallbacks().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BluetoothDevice scale = adapter.getRemoteDevice("C8:FD:19:00:00:05");
        shadowOf(scale).setName("RYFIT");
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(scale, -48, new byte[]{3, 3, (byte) 0xE0, (byte) 0xFF}); // its service, 0xFFE0
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(main.getString(R.string.ryfit_name),
                ((TextView) main.findViewById(R.id.tv_device_found_name)).getText().toString());
        main.findViewById(R.id.btn_add_device_to_home).performClick();
        assertEquals(1, DataSupport.where("devicemac=? and devicetype=?", "C8:FD:19:00:00:05", "1024").count(NewHomeCard.class));
    }

    @Test
    public void activityBannerOfferedByThePortalShowsUntilClosed() throws Exception {
        AppCloudStandIn portal = new AppCloudStandIn(AppCloudStandIn.DEFAULT_PORT);
        portal.start();
        try {
            LifeKitActivity main = MainScreen.open(null);
            View banner = main.findViewById(R.id.rl_banner);
            assertTrue(Phone.waitFor(() -> banner.getVisibility() == View.VISIBLE));
            assertEquals("http://site.example/lifekitapp/banner?page=true",
                    shadowOf((WebView) main.findViewById(R.id.wv_activity_push)).getLastLoadedUrl());
            main.findViewById(R.id.iv_close_activity_banner).performClick();
            assertEquals(View.GONE, banner.getVisibility());
        } finally {
            portal.stop();
        }
    }

    @Test
    public void lampCardShowsTheStoredStateWithoutSwitchingTheLamp() throws Exception {
        DataSupport.deleteAll(NewHomeCard.class);
        XlightDevice lamp = new XlightDevice(); // the lamp was last seen on
        lamp.setDeviceMac("C8:0F:10:00:00:0A");
        lamp.setUniqueId("000000000000000a");
        lamp.setOnOffstate(1);
        lamp.save();
        saveCard(1280, 256, "C8:0F:10:00:00:0A");

        LifeKitActivity main = MainScreen.open(null);
        assertTrue(Phone.waitFor(() -> main.findViewById(R.id.xlight_name) != null
                && ((TextView) main.findViewById(R.id.xlight_name)).getText().length() > 0));
        assertTrue(((Checkable) main.findViewById(R.id.xlight_switch)).isChecked());
        assertFalse(ShadowToast.showedToast(main.getString(R.string.bt_disable)));
    }

    @Test
    public void homeOpenedAgainAsksForTheRouterPasswordOnlyOnItsOwnCard() throws Exception {
        DataSupport.deleteAll(NewHomeCard.class);
        ReflectionHelpers.setStaticField(RouterManager.class, "instance", null); // afresh, as in a new app process
        RouterMiniDevice router = new RouterMiniDevice();
        router.setMac("AA:BB:CC:00:11:66");
        router.setName("Study router");
        router.save();
        saveCard(257, 256, "AA:BB:CC:00:11:66");

        ActivityController<LifeKitActivity> home = MainScreen.home(null);
        assertTrue(Phone.waitFor(() -> home.get().findViewById(R.id.tv_router_name) != null));
        home.pause().stop(); // left, and the home opened again: its cards are built again
        LifeKitActivity again = MainScreen.open(null);
        assertTrue(Phone.waitFor(() -> again.findViewById(R.id.tv_router_name) != null));

        RouterManager.getInstance(again).checkPassword("wrong"); // refused, or no router answers
        assertTrue(Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RenameDialog));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof RenameDialog).count());
        DataSupport.deleteAll(RouterMiniDevice.class);
    }
}
