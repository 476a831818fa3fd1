package com.meizu.lifekit.devices.haier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.galdarix.uhome.usdkserver.SdkOnGateway;
import com.meizu.lifekit.devices.DeviceCatalog;
import com.meizu.lifekit.devices.Phone;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.service.LifeKitService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HaierConfigProgressActivityTest {
    private static final String MAC = "C89346B10521";
    private final SdkOnGateway sdk = new SdkOnGateway();

    @After
    public void tearDown() throws Exception {
        sdk.stop();
    }

    @Test
    public void smartConfigAddsTheApplianceAndOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Phone.onWifi(true);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LifeKitService.class),
                Robolectric.buildService(LifeKitService.class).create().get().onBind(null));
        sdk.start(app);
        sdk.gateway.addPendingDevice(MAC, DeviceCatalog.getDefaultDeviceData(521), SdkOnGateway.attrs("206001", "306001"));
        sdk.startSdk(app);
        WifiConfigInfo wifi = new WifiConfigInfo();
        wifi.setSsid("home");
        wifi.setPassword("secret12");

        HaierConfigProgressActivity activity = Robolectric.buildActivity(HaierConfigProgressActivity.class,
                new Intent(app, HaierConfigProgressActivity.class).putExtra("wifi_info", wifi)
                        .putExtra("detail_product_id", 521)).setup().get();
        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals("home", sdk.gateway.getConfiguredSsid());
        assertEquals(WaterHeaterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MAC, next.getStringExtra("mac"));
        assertFalse(DataSupport.where("mac=?", MAC).find(Device.class).isEmpty());
    }
}
