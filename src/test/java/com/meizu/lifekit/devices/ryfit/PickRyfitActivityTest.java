package com.meizu.lifekit.devices.ryfit;

import static com.meizu.lifekit.devices.ryfit.ScaleLink.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.user.InfoSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PickRyfitActivityTest {

    private static final String MAC = "C8:FD:19:00:00:07";

    @Test
    public void foundScaleIsPickedPairedAndSavedThenItsSettingOpens() {
        DataSupport.deleteAll(NewHomeCard.class);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ScaleLink.bluetoothOn();

        PickRyfitActivity activity = Robolectric.buildActivity(PickRyfitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PickRyfitActivity.class)).setup().get();
        idle(100);

        // the scale advertises
        BluetoothDevice scale = adapter.getRemoteDevice(MAC);
        shadowOf(scale).setName("RYFIT");
        BluetoothAdapter.LeScanCallback scan = null;
        for (int i = 0; i < 300 && scan == null; i++) {
            idle(0);
            if (!shadowOf(adapter).getLeScanCallbacks().isEmpty()) {
                scan = shadowOf(adapter).getSingleLeScanCallback();
            }
        }
        scan.onLeScan(scale, -50, new byte[]{3, 3, (byte) 0xE0, (byte) 0xFF}); // its service, 0xFFE0
        idle(100);
        ListView list = (ListView) activity.findViewById(R.id.pick_ryfit_list);
        assertEquals(1, list.getAdapter().getCount());

        ScaleLink link = new ScaleLink(scale);
        list.getAdapter().getView(0, null, list).performClick();
        link.connect();

        // the scale asks for the time, the app answers FA F8 + time, the scale acknowledges
        link.send("F8");
        byte[] sync = shadowOf(link.gatt).getLatestWrittenBytes();
        assertEquals((byte) 0xFA, sync[0]);
        assertEquals((byte) 0xF8, sync[1]);
        link.send("FB F8 00");

        assertEquals(1, DataSupport.where("devicemac=? and devicetype=?", MAC, "1024").count(NewHomeCard.class));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MAC, next.getStringExtra("deviceMac"));
        assertTrue(activity.isFinishing());
    }
}
