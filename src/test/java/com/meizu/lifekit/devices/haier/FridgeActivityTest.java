package com.meizu.lifekit.devices.haier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galdarix.uhome.usdkserver.SdkOnGateway;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.RemovedDevice;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FridgeActivityTest {
    private static final String MAC = "C89346B00520";
    private final SdkOnGateway sdk = new SdkOnGateway();

    @After
    public void tearDown() throws Exception {
        sdk.stop();
    }

    @Test
    public void confirmedRemoveArchivesTheFridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device device = new Device();
        device.setMac(MAC);
        device.setDetailProductId(520);
        device.setProductType(1024);
        device.save();
        sdk.start(app);
        sdk.gateway.addDevice(MAC, "111c120024000810010100118999980000000000000000000000000000000000",
                SdkOnGateway.attrs("201002", "5", "201003", "-18", "201005", "0", "201007", "0", "20100Y", "0"));
        sdk.startSdk(app, MAC);

        FridgeActivity activity = Robolectric.buildActivity(FridgeActivity.class,
                new Intent(app, FridgeActivity.class).putExtra("mac", MAC)).setup().get();
        new FridgeMenuClickListener(activity).onItemClick(null, null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Device> rows = null;
        for (int i = 0; i < 400; i++) {
            rows = DataSupport.where("mac=?", MAC).find(Device.class);
            if (rows.get(0).getRemoveflag() == 1) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals(1, rows.get(0).getRemoveflag());
        List<RemovedDevice> removed = RemovedDevice.queryRemovedDevices(520);
        assertTrue(removed.size() == 1 && MAC.equals(removed.get(0).getDeviceMac()));
    }
}
