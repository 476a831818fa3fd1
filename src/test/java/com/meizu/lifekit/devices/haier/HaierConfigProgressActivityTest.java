package com.meizu.lifekit.devices.haier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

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

@RunWith(RobolectricTestRunner.class)
public class HaierConfigProgressActivityTest {
    private static final String MAC = "C89346B10518";
    private final SdkOnGateway sdk = new SdkOnGateway();

    @After
    public void tearDown() throws Exception {
        sdk.stop();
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
        savePosition("C89346AC0533", "2");   // an air conditioner with its own distance
        Phone.gpsFixAt(40.00, 116.40);
        sdk.start(app);
        sdk.gateway.addPendingDevice(MAC, DeviceCatalog.getDefaultDeviceData(518), SdkOnGateway.attrs("20g101", "20g101"));
        sdk.startSdk(app);
        WifiConfigInfo wifi = new WifiConfigInfo();
        wifi.setSsid("home");
        wifi.setPassword("secret12");

        HaierConfigProgressActivity activity = Robolectric.buildActivity(HaierConfigProgressActivity.class,
                new Intent(app, HaierConfigProgressActivity.class).putExtra("wifi_info", wifi)
                        .putExtra("detail_product_id", 518)).setup().get();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals("home", sdk.gateway.getConfiguredSsid());
        assertEquals(PulsatorWashingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MAC, next.getStringExtra("mac"));
        assertFalse(DataSupport.where("devicemac=? and devicetype=?", MAC, "518").find(NewHomeCard.class).isEmpty());
        // the added washer is subscribed, so its screen has its attributes
        assertTrue(Phone.waitFor(() -> SdkOnGateway.isReady(MAC)));
        // set up again, the washer's position row is rewritten where it is; the other appliance's keeps its settings
        assertTrue(Phone.waitFor(() -> DataSupport.where("mac=?", MAC).find(HaierDevicePosition.class).get(0).getLatitude() == 40.00));
        assertEquals("2", DataSupport.where("mac=?", "C89346AC0533").find(HaierDevicePosition.class).get(0).getDistance());
    }
}
