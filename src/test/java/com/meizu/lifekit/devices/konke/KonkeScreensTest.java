package com.meizu.lifekit.devices.konke;

import static com.meizu.lifekit.devices.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.konke.cloud.KonkeCloudStandIn;
import com.konke.plug.KonkePlugStandIn;
import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.MainScreen;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.devices.konke.control.KonkeControlWrapper;
import com.meizu.lifekit.devices.konke.util.KonkeDeviceHelper;
import com.meizu.lifekit.devices.konke.util.KonkeDialogUtil;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.konke.KonKeAir;
import com.meizu.lifekit.entity.konke.Konke;
import com.meizu.lifekit.entity.konke.KonkeTimer;
import com.meizu.lifekit.entity.konke.KonkeTv;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KonkeScreensTest {

    private static final String MAC = "28D98A010203";
    private Application app;
    private Konke konke;
    private final KonkeCloudStandIn cloud = new KonkeCloudStandIn(KonkeCloudStandIn.DEFAULT_PORT);

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.<Map<?, ?>>getStaticField(KonkeControlWrapper.class, "instances").clear(); // each plug's wrapper outlives a test
        for (Class<?> table : new Class<?>[]{Konke.class, KonkeTv.class, KonKeAir.class, KonkeTimer.class, Device.class, NewHomeCard.class}) {
            DataSupport.deleteAll(table);
        }
        app.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit().putString("xAccessToken", "token").commit();
        cloud.start();
        konke = new Konke();
        konke.setMac(MAC);
        konke.setDeviceKid("4711");
        konke.setDevicePwd("pw");
        konke.setDeviceType("mini_w");
        konke.save();
    }

    @After
    public void tearDown() throws Exception {
        KonkeDialogUtil.resetProgressDialog();
        cloud.stop();
    }

    private WifiConfigInfo homeWifi() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiConfigInfo config = new WifiConfigInfo();
        config.setSsid("home");
        config.setPassword("secret");
        return config;
    }

    /** The plug's home card, tapped on the home tab: its screen. */
    private static KonKeMiniProActivity openFromItsCard() throws Exception {
        NewHomeCard card = new NewHomeCard();
        card.setDeviceType(3073);
        card.setDeviceCategory(256);
        card.setDeviceMac(MAC);
        card.save();
        LifeKitActivity main = MainScreen.open(null);
        ListView cards = main.findViewById(R.id.home_card_listview);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 1);
        cards.performItemClick(null, 1, 1);
        return Robolectric.buildActivity(KonKeMiniProActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void plugThatIsOnShowsOnWhenItsCardOpensItAndSwitchesThroughTheCloud() throws Exception {
        cloud.addPlug(MAC, "4711", "pw").powerOn = true;
        KonKeMiniProActivity screen = openFromItsCard();
        View power = screen.findViewById(R.id.circleProgress2View);
        assertTrue(waitFor(() -> shows(power, R.drawable.ic_sp_switch_on)));

        power.performClick();
        assertTrue(waitFor(() -> !cloud.plug(MAC).powerOn && shows(power, R.drawable.ic_sp_switch_off)));

        screen.findViewById(R.id.tv_mini_pro_task_setting).performClick();
        Intent timers = shadowOf(screen).getNextStartedActivity();
        assertEquals(KonkeTimerActivity.class.getName(), timers.getComponent().getClassName());
        assertEquals("4711", timers.getStringExtra("mKid"));
    }

    /** Whether the power button shows the given picture. */
    private static boolean shows(View power, int picture) {
        return shadowOf((Drawable) ReflectionHelpers.getField(power, "drawable")).getCreatedFromResId() == picture;
    }

    @Test
    public void addFlowTakesTheWifiAndNeedsTheLoginToken() throws Exception {
        WifiConfigInfo wifi = homeWifi();
        app.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit().remove("xAccessToken").commit();
        KonKeConfigActivity guide = Robolectric.buildActivity(KonKeConfigActivity.class,
                new Intent(app, KonKeConfigActivity.class)).setup().get();
        Intent askedWifi = shadowOf(guide).getNextStartedActivityForResult().intent;
        shadowOf(guide).receiveResult(askedWifi, Activity.RESULT_OK, new Intent().putExtra("wifi_info", wifi));
        shadowOf(guide).clearNextStartedActivities();

        guide.findViewById(R.id.btn_start_config).performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());

        app.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE).edit().putString("xAccessToken", "token").commit();
        guide.findViewById(R.id.btn_start_config).performClick();
        Intent progress = shadowOf(guide).getNextStartedActivity();
        assertEquals(KonkeConfigProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("home", ((WifiConfigInfo) progress.getParcelableExtra("wifi_config_info")).getSsid());
    }

    @Test
    public void pairingRegistersTheAnsweringPlugAndOpensIt() throws Exception {
        KonkePlugStandIn plug = new KonkePlugStandIn("AABBCCDDEEFF", "devpw");
        plug.start("127.0.0.1");
        try {
            KonkeConfigProgressActivity screen = Robolectric.buildActivity(KonkeConfigProgressActivity.class,
                    new Intent(app, KonkeConfigProgressActivity.class).putExtra("wifi_config_info", homeWifi())).setup().get();
            assertTrue(waitFor(screen::isFinishing));
            assertEquals("devpw", cloud.plug("AABBCCDDEEFF").password);
            assertEquals(1, DataSupport.where("devicemac=?", "AABBCCDDEEFF").count(NewHomeCard.class));
            assertEquals(1, DataSupport.where("mac=?", "AABBCCDDEEFF").count(Device.class));
            Intent control = shadowOf(screen).getNextStartedActivity();
            assertEquals(KonKeMiniProActivity.class.getName(), control.getComponent().getClassName());
            assertEquals("AABBCCDDEEFF", control.getStringExtra("mac=?"));
        } finally {
            plug.stop();
        }
    }

    @Test
    public void pairingThatHearsNoPlugFailsAfterAMinute() throws Exception {
        KonkeConfigProgressActivity screen = Robolectric.buildActivity(KonkeConfigProgressActivity.class,
                new Intent(app, KonkeConfigProgressActivity.class).putExtra("wifi_config_info", homeWifi())).setup().get();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(View.GONE, screen.failureView.getVisibility());

        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, screen.failureView.getVisibility());
        assertEquals(app.getString(R.string.config_failed), screen.titleText.getText().toString());
    }

    @Test
    public void newTimerIsSetInTheCloudAndKept() throws Exception {
        cloud.addPlug(MAC, "4711", "pw");
        KonkeTimerAddOrEditActivity screen = Robolectric.buildActivity(KonkeTimerAddOrEditActivity.class,
                new Intent(app, KonkeTimerAddOrEditActivity.class).putExtra("mKid", "4711")).setup().get();
        screen.findViewById(R.id.tv_confirm).performClick();
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(cloud.plug(MAC).timers.containsKey("1"));
        assertEquals(1, DataSupport.where("timerId=?", "1").count(KonkeTimer.class));
    }

    @Test
    public void addedRemotesAreListedAndATapOpensTheTvRemote() throws Exception {
        KonkeTv tv = new KonkeTv();
        tv.setKid("4711");
        tv.setMac("tv-1");
        tv.setNickName("Living room TV");
        tv.save();
        KonKeAir air = new KonKeAir();
        air.setKid("4711");
        air.setMac("ac-1");
        air.setNickName("Bedroom AC");
        air.save();
        AddedRemoteActivity screen = Robolectric.buildActivity(AddedRemoteActivity.class,
                new Intent(app, AddedRemoteActivity.class).putExtra("mKonke", konke)).setup().get();
        ListView list = screen.findViewById(R.id.lv_konke_remote_added);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        Intent remote = shadowOf(screen).getNextStartedActivity();
        assertEquals(TvRemoteActivity.class.getName(), remote.getComponent().getClassName());
        assertEquals("tv-1", remote.getStringExtra("konkeTvMacKey"));
    }

    @Test
    public void airConditionerIsMatchedPickedAndControlled() throws Exception {
        cloud.addPlug(MAC, "4711", "pw").airCodeSets.add("Gree 1");
        cloud.plug(MAC).airCodeSets.add("Haier 2");
        AirLearnSelectActivity select = Robolectric.buildActivity(AirLearnSelectActivity.class,
                new Intent(app, AirLearnSelectActivity.class).putExtra("mKonke", konke)).setup().get();
        ListView list = select.findViewById(R.id.konke_lv_air);
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        select.findViewById(R.id.konke_bt_ok).performClick();
        Intent remote = shadowOf(select).getNextStartedActivity();
        assertEquals("Haier 2", remote.getStringExtra("SelectedRemoter"));

        AirConditionerRemoteActivity screen = Robolectric.buildActivity(AirConditionerRemoteActivity.class, remote).setup().get();
        TextView temperature = screen.findViewById(R.id.konke_air_temperature);
        screen.findViewById(R.id.iv_air_plus).performClick();
        waitFor(() -> "29".contentEquals(temperature.getText()));
        assertEquals("29", temperature.getText().toString());

        ImageView power = screen.findViewById(R.id.iv_function);
        power.performClick();
        assertTrue(waitFor(() -> shadowOf(power.getDrawable()).getCreatedFromResId() == R.drawable.turn_on));
    }

    @Test
    public void airConditionerRemoteOpenedFromAnOnlinePlugSaysOnline() throws Exception {
        cloud.addPlug(MAC, "4711", "pw").airCodeSets.add("Gree 1");
        KonKeMiniProActivity plug = openFromItsCard();
        TextView plugStatus = plug.findViewById(R.id.tv_device_status);
        assertTrue(waitFor(() -> app.getString(R.string.online).contentEquals(plugStatus.getText())));

        plug.findViewById(R.id.iv_ac_remote).performClick();
        AirLearnSelectActivity select = Robolectric.buildActivity(AirLearnSelectActivity.class,
                shadowOf(plug).getNextStartedActivity()).setup().get();
        ListView list = select.findViewById(R.id.konke_lv_air);
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 1; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        list.performItemClick(null, 0, 0);
        select.findViewById(R.id.konke_bt_ok).performClick();
        AirConditionerRemoteActivity remote = Robolectric.buildActivity(AirConditionerRemoteActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();

        assertEquals(app.getString(R.string.online), ((TextView) remote.findViewById(R.id.tv_device_status)).getText().toString());
    }

    @Test
    public void removingAnAirConditionerKeepsAnotherOfTheSameModel() throws Exception {
        for (String mac : new String[]{"ac-1", "ac-2"}) {
            KonKeAir air = new KonKeAir();
            air.setKid("4711");
            air.setMac(mac);
            air.setAirName("Gree 1");
            air.setNickName("AC " + mac);
            air.save();
        }
        AirConditionerRemoteActivity screen = Robolectric.buildActivity(AirConditionerRemoteActivity.class, new Intent(app, AirConditionerRemoteActivity.class)
                .putExtra("mKonke", konke).putExtra("konkeAirMacKey", "ac-1")).setup().get();
        screen.findViewById(R.id.tv_title).performClick();
        ListView menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_setting);
        menu.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        assertEquals(0, DataSupport.where("mac=?", "ac-1").count(KonKeAir.class));
        assertEquals(1, DataSupport.where("mac=?", "ac-2").count(KonKeAir.class));
    }

    @Test
    public void tvKeyIsLearnedOnFirstTapAndSentOnTheNext() throws Exception {
        cloud.addPlug(MAC, "4711", "pw");
        KonkeTv tv = new KonkeTv();
        tv.setKid("4711");
        tv.setMac("tv-1");
        tv.setNickName("Living room TV");
        tv.save();
        TvRemoteActivity screen = Robolectric.buildActivity(TvRemoteActivity.class, new Intent(app, TvRemoteActivity.class)
                .putExtra("mac", MAC).putExtra("konkeTvMacKey", "tv-1")).setup().get();
        ViewGroup pad = (ViewGroup) screen.findViewById(R.id.dpad).getParent();
        Phone.tapWord(pad, screen.getString(R.string.konke_key_up));
        waitFor(() -> screen.konkeTv.getUpdt() != null);
        String key = screen.konkeTv.getUpdt();
        assertTrue(cloud.plug(MAC).learnedKeys.contains(key));

        Phone.tapWord(pad, screen.getString(R.string.konke_key_up));
        assertTrue(waitFor(() -> cloud.calls().contains("sendGeneralRemoteOrder")));
    }

    @Test
    public void timerRowReusedForAnotherTimerChangesNoTimer() throws Exception {
        cloud.addPlug(MAC, "4711", "pw");
        for (String id : new String[]{"1", "2"}) {
            new KonkeTimer("4711", "daily", id, true, KonkeDeviceHelper.composeCompleteTime("07:00"), false,
                    KonkeDeviceHelper.composeCompleteTime("08:00"), "0", id.equals("1")).save();
        }
        KonkeTimerActivity screen = Robolectric.buildActivity(KonkeTimerActivity.class,
                new Intent(app, KonkeTimerActivity.class).putExtra("mKid", "4711")).setup().get();
        ListView list = screen.findViewById(R.id.lv_konke_timer);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // scrolled, the list binds the first timer's row, switched on, to the second timer, switched off
        list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertFalse(waitFor(() -> cloud.calls().contains("setTimerTask")));
    }

    @Test
    public void timerPickedByLongPressIsRemovedInTheCloudAndHere() throws Exception {
        cloud.addPlug(MAC, "4711", "pw");
        for (String id : new String[]{"1", "2"}) {
            new KonkeTimer("4711", "daily", id, true, KonkeDeviceHelper.composeCompleteTime("07:00"), false,
                    KonkeDeviceHelper.composeCompleteTime("08:00"), "0", true).save();
            cloud.plug(MAC).timers.put(id, new org.json.JSONObject());
        }
        KonkeTimerActivity screen = Robolectric.buildActivity(KonkeTimerActivity.class,
                new Intent(app, KonkeTimerActivity.class).putExtra("mKid", "4711")).setup().get();
        ListView list = screen.findViewById(R.id.lv_konke_timer);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        Phone.tapWord(list, "07:00");
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
        assertEquals(KonkeTimerAddOrEditActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        screen.findViewById(R.id.ll_delete).performClick();
        waitFor(() -> DataSupport.count(KonkeTimer.class) == 1);

        assertEquals(1, DataSupport.count(KonkeTimer.class));
        assertEquals(1, cloud.plug(MAC).timers.size());
    }
}
