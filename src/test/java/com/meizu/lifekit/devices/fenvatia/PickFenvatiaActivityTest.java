package com.meizu.lifekit.devices.fenvatia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.fenvatia.cloud.ScaleCloudStandIn;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.fenvatia.FenvatiaDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PickFenvatiaActivityTest {

    private final ScaleCloudStandIn cloud = new ScaleCloudStandIn(ScaleCloudStandIn.DEFAULT_PORT);

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void scaleTheProductServerKnowsIsListedAndPickedIntoTheHome() throws Exception {
        cloud.addProduct("BFS-02", "Body fat scale");
        cloud.start();
        DataSupport.deleteAll(NewHomeCard.class);
        DataSupport.deleteAll(FenvatiaDevice.class);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        PickFenvatiaActivity activity = Robolectric.buildActivity(PickFenvatiaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PickFenvatiaActivity.class)).setup().get();
        for (int i = 0; i < 200 && shadowOf(adapter).getLeScanCallbacks().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == 0 ? 1000 : 0));
            Thread.sleep(20);
        }

        BluetoothDevice other = adapter.getRemoteDevice("D0:39:72:00:00:08");
        shadowOf(other).setName("HEADSET");
        BluetoothDevice scale = adapter.getRemoteDevice("D0:39:72:00:00:09");
        shadowOf(scale).setName("BFS-02");
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(other, -60, new byte[0]);
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(scale, -50, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.pick_fenvatia_list);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(1, DataSupport.where("devicemac=? and devicetype=?", "D0:39:72:00:00:09", "3329").count(NewHomeCard.class));
        assertEquals(1, DataSupport.where("mac=?", "D0:39:72:00:00:09").count(FenvatiaDevice.class));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FenvatiaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D0:39:72:00:00:09", next.getStringExtra("deviceMac"));
    }

    @Test
    public void scaleAlreadyInTheHomeIsOpenedWithoutASecondCard() {
        DataSupport.deleteAll(NewHomeCard.class);
        DataSupport.deleteAll(FenvatiaDevice.class);
        NewHomeCard card = new NewHomeCard();
        card.setDeviceMac("D0:39:72:00:00:0A");
        card.setDeviceType(3329);
        card.save();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        PickFenvatiaActivity activity = Robolectric.buildActivity(PickFenvatiaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PickFenvatiaActivity.class)).setup().get();
        BluetoothDevice scale = adapter.getRemoteDevice("D0:39:72:00:00:0A");
        shadowOf(scale).setName("BFS-02");
        ScannedDevice item = new ScannedDevice();
        item.setDevice(scale);

        activity.onItemSelected(item);
        assertEquals(1, DataSupport.where("devicemac=?", "D0:39:72:00:00:0A").count(NewHomeCard.class));
        assertEquals(0, DataSupport.count(FenvatiaDevice.class));
        assertEquals(FenvatiaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
