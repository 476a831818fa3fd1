package com.meizu.lifekit.devices.bong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.BleAir;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.home.NewHomeCard;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.evlera.open.BongOpenApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickBongActivityTest {

    private final BongOpenApiStandIn openApi = new BongOpenApiStandIn(BongOpenApiStandIn.DEFAULT_PORT);

    /** The band manager is a singleton holding the app and adapter of the test that made it: start each test on a new one. */
    static void dropBandManager() throws Exception {
        Field instance = BongManager2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        BongManager2 manager = (BongManager2) instance.get(null);
        if (manager != null) {
            try {
                manager.disable();
            } catch (IllegalArgumentException receiverOfAnEarlierTestsApp) {
                // made in an earlier test: its app, and the receiver it registered there, are gone
            }
            instance.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        dropBandManager();
    }

    @After
    public void tearDown() throws Exception {
        openApi.stop();
        dropBandManager();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 500 && !ok; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    private PickBongActivity start() {
        DataSupport.deleteAll(NewHomeCard.class);
        DataSupport.deleteAll(Device.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickBongActivity.class)
                .putExtra("detail_product_id", 1539).putExtra("bong_phone", "13800138000");
        return Robolectric.buildActivity(PickBongActivity.class, intent).setup().get();
    }

    @Test
    public void aBandThatIsAlreadyOnTheHomeScreenIsNotBoundAgain() {
        PickBongActivity activity = start();
        NewHomeCard card = new NewHomeCard();
        card.setDeviceMac("D1:D2:D3:D4:D5:D6");
        card.save();
        activity.deviceList.add(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("D1:D2:D3:D4:D5:D6"));

        activity.deviceListView.getOnItemClickListener().onItemClick(activity.deviceListView, null, 0, 0);

        assertEquals(activity.getString(R.string.bind_local), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void acceptedBindingReplacesTheOldBandAndOpensTheBandPage() {
        PickBongActivity activity = start();
        NewHomeCard old = new NewHomeCard();
        old.setDeviceMac("A1:B2:C3:D4:E5:F6");
        old.save();
        activity.deviceMac = "D1:D2:D3:D4:D5:D6";

        new BindBongCallback(activity, "D1:D2:D3:D4:D5:D6").onSuccess(
                "{\"code\":200,\"value\":{\"token\":\"t\",\"uid\":\"u\",\"lastBongInfo\":{\"mac\":\"a1b2c3d4e5f6\"}}}");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals(0, DataSupport.where("devicemac=?", "A1:B2:C3:D4:E5:F6").count(NewHomeCard.class));
        NewHomeCard card = DataSupport.where("devicemac=?", "D1:D2:D3:D4:D5:D6").find(NewHomeCard.class).get(0);
        assertEquals(1539, card.getDeviceType());
        assertEquals("bong2s", DataSupport.where("mac=?", "D1:D2:D3:D4:D5:D6").find(Device.class).get(0).getName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BongNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D1:D2:D3:D4:D5:D6", next.getStringExtra("deviceMac"));
        assertTrue(next.getBooleanExtra("intent_key_config", false));
        assertTrue(activity.isFinishing());
    }

    /**
     * The add flow from the band pick screen, signed in: the band is found, bound on the open API stand-in and its
     * page opened, where the band links and shows connected.
     */
    static BongNewActivity addBand(BandStandIn band) throws Exception {
        AppConfig.saveAccessToken(RuntimeEnvironment.getApplication(), "token");
        BluetoothDevice device = BleAir.device(band.mac, band.name);
        BleAir.serve(device, band.service(), band::written);
        DataSupport.deleteAll(NewHomeCard.class);
        DataSupport.deleteAll(Device.class);
        ActivityController<PickBongActivity> pick = Robolectric.buildActivity(PickBongActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PickBongActivity.class)
                        .putExtra("detail_product_id", 1539).putExtra("bong_phone", "13800138000")).setup();
        ListView list = pick.get().deviceListView;

        await(() -> BleAir.advertise(device, band.advertisement()) && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BongNewActivity.class.getName(), next.getComponent().getClassName());
        pick.pause().stop().destroy();
        BongNewActivity page = Robolectric.buildActivity(BongNewActivity.class, next).setup().get();
        // the band shows itself once to the band manager's scan: each sighting makes the manager link anew
        Field scan = BongManager2.class.getDeclaredField("leScanCallback");
        scan.setAccessible(true);
        Object bandScan = scan.get(BongManager2.getInstance());
        await(() -> shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().contains(bandScan));
        BleAir.advertise(device, band.advertisement());
        await(() -> page.getString(R.string.connected_status).equals(
                ((TextView) page.findViewById(R.id.tv_device_status)).getText().toString()));
        return page;
    }

    @Test
    public void aFoundBandIsBoundOnTheOpenApiSavedAndShownConnectedOnTheBandPage() throws Exception {
        openApi.start();
        BongNewActivity page = addBand(new BandStandIn("E1:E2:E3:E4:E5:E6", "bong2s E5E6"));

        assertEquals("E1E2E3E4E5E6", openApi.account("13800138000").mac);
        assertEquals(1539, DataSupport.where("devicemac=?", "E1:E2:E3:E4:E5:E6").find(NewHomeCard.class).get(0).getDeviceType());
        assertEquals("bong 2s", page.tvTitle.getText().toString());
    }
}
