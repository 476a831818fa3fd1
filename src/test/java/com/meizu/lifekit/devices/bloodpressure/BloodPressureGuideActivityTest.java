package com.meizu.lifekit.devices.bloodpressure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.PickDeviceActivity;
import com.meizu.lifekit.devices.PickDeviceEntry;
import com.meizu.lifekit.entity.RemovedDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureGuideActivityTest {

    /** The monitor SDK and its manager keep the first test's adapter and looper: drop them after each test. */
    public static void resetMonitorSdk() throws Exception {
        for (Class<?> holder : new Class<?>[] {BloodPressureManager.class, com.calrovia.ble.b_2.class}) {
            Field instance = holder.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void resetSdk() throws Exception {
        resetMonitorSdk();
    }

    static Intent openCatalogEntry(int productId) {
        DataSupport.deleteAll(RemovedDevice.class);
        PickDeviceActivity pick = Robolectric.buildActivity(PickDeviceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ExpandableListView list = (ExpandableListView) pick.findViewById(R.id.pick_device_list);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        for (int g = 0; g < groups.getGroupCount(); g++) {
            for (int c = 0; c < groups.getChildrenCount(g); c++) {
                if (((PickDeviceEntry) groups.getChild(g, c)).productId == productId) {
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    return shadowOf(pick).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("no catalog entry " + productId);
    }

    @Test
    public void bluetoothPathLeadsThroughTheSecondGuideToPairing() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Intent toGuide = openCatalogEntry(2561);
        assertEquals(BloodPressureGuideActivity.class.getName(), toGuide.getComponent().getClassName());

        BloodPressureGuideActivity guide = Robolectric.buildActivity(BloodPressureGuideActivity.class, toGuide).setup().get();
        guide.findViewById(R.id.pick_device_bloodpressure_bluetooth).performClick();
        Intent toGuide2 = shadowOf(guide).getNextStartedActivity();
        assertEquals(BloodPressureGuide2Activity.class.getName(), toGuide2.getComponent().getClassName());

        BloodPressureGuide2Activity guide2 = Robolectric.buildActivity(BloodPressureGuide2Activity.class, toGuide2).setup().get();
        guide2.findViewById(R.id.bt_next).performClick();
        assertEquals(PickBloodPressureActivity.class.getName(),
                shadowOf(guide2).getNextStartedActivity().getComponent().getClassName());
    }
}
