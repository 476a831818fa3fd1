package com.meizu.lifekit.devices.gooddriver.addflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.gooddriver.CarTrip;
import com.meizu.lifekit.devices.gooddriver.GoodDriverActivity;
import com.meizu.lifekit.devices.gooddriver.GoodDriverDeviceManager;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.gooddriver.GoodDriverDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.prirevan.gooddriver.bluetooth.ObdAdapterStandIn;
import com.prirevan.gooddriver.manager.ConnectManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConnectSettingActivityTest {

    private static final String MARK = "MK0000000000000000D4";
    private static final String MAC = "00:11:22:33:44:66";
    private final Application app = RuntimeEnvironment.getApplication();
    private Thread pump;

    @Before
    public void clean() {
        DataSupport.deleteAll(GoodDriverDevice.class, "mac=?", MARK);
        DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", MARK);
        DataSupport.deleteAll(Device.class, "mac=?", MARK);
        ConnectManager.disconnect();
        ReflectionHelpers.setStaticField(GoodDriverDeviceManager.class, "instance", null);
    }

    @After
    public void release() throws InterruptedException {
        CarTrip.stop(app);
        pump.interrupt();
        DataSupport.deleteAll(GoodDriverDevice.class, "mac=?", MARK);
        DataSupport.deleteAll(Device.class, "mac=?", MARK);
    }

    @Test
    public void connectNowSavesTheBoxAndOpensItsCarScreenWhenTheCarAnswers() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        pump = CarTrip.join(MAC, new ObdAdapterStandIn(app).set(0x0C, 750).set(0x0D, 0).set(0x10, 5));
        Intent intent = new Intent(app, ConnectSettingActivity.class).putExtra("good_driver_markcode", MARK)
                .putExtra("device_info", CarTrip.deviceInfo(MARK, MAC))
                .putExtra("vehicle_info", "{\"id\":7,\"series\":\"A4L\"}").putExtra("params_info", "{}");
        ConnectSettingActivity activity = Robolectric.buildActivity(ConnectSettingActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_connect_now).performClick();
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        Intent next = null;
        for (int i = 0; i < 300 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(next);
        assertEquals(GoodDriverActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MARK, next.getStringExtra("good_driver_markcode"));
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertEquals(1, DataSupport.where("mac=?", MARK).count(GoodDriverDevice.class));
        assertEquals(2305, DataSupport.where("devicemac=?", MARK).find(NewHomeCard.class).get(0).getDeviceType());
    }
}
