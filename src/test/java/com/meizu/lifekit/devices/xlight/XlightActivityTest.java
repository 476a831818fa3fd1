package com.meizu.lifekit.devices.xlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.xlight.XlightDevice;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class XlightActivityTest {

    @Test
    public void showsTheStoredBulbAndAPresetTapMarksItsColour() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Device device = new Device("Xlight", "Desk lamp", 256, 2, 1280, 258, 3);
        device.setMac("11:22:33:44:55:66");
        device.save();
        XlightDevice bulb = new XlightDevice();
        bulb.setDeviceMac("11:22:33:44:55:66");
        bulb.setUniqueId("ff00112233445566");
        bulb.setOnOffstate(0);
        bulb.save();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XlightActivity.class)
                .putExtra("devicemac", "11:22:33:44:55:66");
        XlightActivity activity = Robolectric.buildActivity(XlightActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("Desk lamp", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        activity.findViewById(R.id.xlight_yellow).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals(1302, activity.choice);
        assertEquals(1.0f, activity.findViewById(R.id.xlight_yellow_check).getAlpha(), 0f);
        assertEquals(0.0f, activity.findViewById(R.id.xlight_white_check).getAlpha(), 0f);
        assertEquals(activity.getResources().getColor(R.color.xlight_yellow), activity.pickedColor);
        for (int i = 0; i < 100 && !activity.getString(R.string.disconnected_status).equals(
                ((TextView) activity.findViewById(R.id.tv_device_status)).getText().toString()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(activity.getString(R.string.disconnected_status),
                ((TextView) activity.findViewById(R.id.tv_device_status)).getText().toString());
    }
}
