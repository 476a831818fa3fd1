package com.meizu.lifekit.devices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.broadlink.BrdLnkEasyConfig2Activity;
import com.meizu.lifekit.entity.RemovedDevice;

import org.litepal.crud.DataSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PickDeviceActivityTest {

    private Intent pickPlug(PickDeviceActivity pick) {
        ExpandableListView list = (ExpandableListView) pick.findViewById(R.id.pick_device_list);
        for (int g = 0; g < pick.groups.size(); g++) {
            for (int c = 0; c < pick.groups.get(g).entries.size(); c++) {
                if (pick.groups.get(g).entries.get(c).productId == 771) {
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    return shadowOf(pick).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("no plug entry in the catalog");
    }

    @Test
    public void catalogEntryOpensItsSetUpOrFirstTheRemovedDevicesOfThatType() {
        DataSupport.deleteAll(RemovedDevice.class);
        PickDeviceActivity pick = Robolectric.buildActivity(PickDeviceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent setUp = pickPlug(pick);
        assertEquals(BrdLnkEasyConfig2Activity.class.getName(), setUp.getComponent().getClassName());
        assertEquals(771, setUp.getIntExtra("detail_product_id", 0));

        RemovedDevice removed = new RemovedDevice();
        removed.setDeviceMac("b4:43:0d:00:00:09");
        removed.setDeviceType(771);
        removed.save();
        Intent restore = pickPlug(pick);
        assertEquals(RemovedDevicesActivity.class.getName(), restore.getComponent().getClassName());
        assertEquals(BrdLnkEasyConfig2Activity.class.getName(),
                ((Intent) restore.getParcelableExtra("forward_intent")).getComponent().getClassName());
    }
}
