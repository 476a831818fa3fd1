package com.meizu.lifekit.devices.bong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.entity.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BongNewActivityTest {

    @Test
    public void bandWithHeartRateOpensOnTheUnlockTabFromTheUnlockShortcut() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DataSupport.deleteAll(Device.class);
        Device band = new Device("bong2s", "My band", 4096, 1, 1539, 0, 0);
        band.setMac("B1:B2:B3:B4:B5:B6");
        band.save();
        BongManager2.getInstance().enableDevice(band);
        BongManager2.getInstance().enable();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BongNewActivity.class)
                .putExtra("deviceMac", "B1:B2:B3:B4:B5:B6").putExtra("isToUnlockPage", true);
        BongNewActivity activity = Robolectric.buildActivity(BongNewActivity.class, intent).setup().get();

        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.ll_tab);
        assertEquals(4, tabs.getChildCount());
        assertEquals(activity.getString(R.string.heart_rate), ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager_bong_new)).getCurrentItem());
        assertEquals("My band", activity.tvTitle.getText().toString());
        assertEquals(activity.getString(R.string.connecting_status), ((TextView) activity.findViewById(R.id.tv_device_status)).getText().toString());
    }
}
