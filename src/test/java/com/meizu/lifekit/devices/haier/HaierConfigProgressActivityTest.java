package com.meizu.lifekit.devices.haier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdkserver.SdkOnGateway;
import com.meizu.lifekit.devices.DeviceCatalog;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.entity.haier.HaierDevicePosition;
import com.meizu.lifekit.entity.home.NewHomeCard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HaierConfigProgressActivityTest {
    private static final String MAC = "C89346B10518";
    private static final String AC = "C89346AC0533";
    private final SdkOnGateway sdk = new SdkOnGateway();

    @After
    public void tearDown() throws Exception {
        sdk.stop();
    }

    /** The screen the set-up opens once it has seen the appliance join, within 10 s. */
    private static Intent nextScreen(HaierConfigProgressActivity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }
        return next;
    }

    private static void savePosition(String mac, String distance) {
        HaierDevicePosition p = new HaierDevicePosition();
        p.setMac(mac);
        p.setDistance(distance);
        p.save();
    }

    @Test
    public void smartConfigAddsTheWasherAgainSubscribesItAndOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        savePosition(MAC, "1");              // the washer was set up before
        savePosition(AC, "2");               // an air conditioner with its own distance, on the gateway already
        Phone.gpsFixAt(40.00, 116.40);
        sdk.start(app);
        sdk.gateway.addDevice(AC, DeviceCatalog.getDefaultDeviceData(514), SdkOnGateway.attrs("20200E", "26"));
        sdk.gateway.addPendingDevice(MAC, DeviceCatalog.getDefaultDeviceData(518), SdkOnGateway.attrs("20g101", "20g101"));
        sdk.startSdk(app, AC);
        WifiConfigInfo wifi = new WifiConfigInfo();
        wifi.setSsid("home");
        wifi.setPassword("secret12");

        ActivityController<HaierConfigProgressActivity> setUp = Robolectric.buildActivity(HaierConfigProgressActivity.class,
                new Intent(app, HaierConfigProgressActivity.class).putExtra("wifi_info", wifi)
                        .putExtra("detail_product_id", 518)).create();
        // the list the screen gets on subscribing (the air conditioner) and the gateway's new list wait together:
        // the screen is shown only once a reading that the gateway sends after its new list has come in
        for (int i = 0; i < 200 && !"home".equals(sdk.gateway.getConfiguredSsid()); i++) Thread.sleep(50);
        sdk.gateway.report(AC, "20200E", "27");
        for (int i = 0; i < 200 && !"27".equals(uSDKDeviceManager.getSingleInstance().getDeviceByMac(AC)
                .getAttributeMap().get("20200E").getAttrvalue()); i++) Thread.sleep(50);
        HaierConfigProgressActivity activity = setUp.start().resume().visible().get();
        Intent next = nextScreen(activity);
        assertEquals("home", sdk.gateway.getConfiguredSsid());
        assertEquals(PulsatorWashingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MAC, next.getStringExtra("mac"));
        assertNull(shadowOf(activity).getNextStartedActivity());   // the set-up ended once
        assertFalse(DataSupport.where("devicemac=? and devicetype=?", MAC, "518").find(NewHomeCard.class).isEmpty());
        // the added washer is subscribed, so its screen has its attributes
        assertTrue(Phone.waitFor(() -> SdkOnGateway.isReady(MAC)));
        // set up again, the washer's position row is rewritten where it is; the other appliance's keeps its settings
        assertTrue(Phone.waitFor(() -> DataSupport.where("mac=?", MAC).find(HaierDevicePosition.class).get(0).getLatitude() == 40.00));
        assertEquals("2", DataSupport.where("mac=?", AC).find(HaierDevicePosition.class).get(0).getDistance());
        // the distance the user then sets stays: no location client of the set-up writes the defaults again
        HaierDevicePosition mine = new HaierDevicePosition();
        mine.setDistance("1.5");
        mine.updateAll("mac=?", MAC);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1.5", DataSupport.where("mac=?", MAC).find(HaierDevicePosition.class).get(0).getDistance());
    }

    @Test
    public void aWasherJoiningWhileTheScreenIsPausedOpensOnceItResumes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sdk.start(app).startSdk(app);
        WifiConfigInfo wifi = new WifiConfigInfo();
        wifi.setSsid("home");
        wifi.setPassword("secret12");
        ActivityController<HaierConfigProgressActivity> setUp = Robolectric.buildActivity(HaierConfigProgressActivity.class,
                new Intent(app, HaierConfigProgressActivity.class).putExtra("wifi_info", wifi)
                        .putExtra("detail_product_id", 518)).setup().pause();
        sdk.gateway.addDevice(MAC, DeviceCatalog.getDefaultDeviceData(518), SdkOnGateway.attrs("20g101", "20g101"));
        for (int i = 0; i < 200 && uSDKDeviceManager.getSingleInstance().getDeviceByMac(MAC) == null; i++) Thread.sleep(50);
        HaierConfigProgressActivity activity = setUp.resume().get();
        Intent next = nextScreen(activity);
        assertEquals(PulsatorWashingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutWifiInfoTheScreenCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sdk.start(app).startSdk(app);
        assertTrue(Robolectric.buildActivity(HaierConfigProgressActivity.class,
                new Intent(app, HaierConfigProgressActivity.class)).create().get().isFinishing());
    }
}
