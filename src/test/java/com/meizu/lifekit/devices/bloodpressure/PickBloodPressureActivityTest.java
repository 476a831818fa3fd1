package com.meizu.lifekit.devices.bloodpressure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.R;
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
public class PickBloodPressureActivityTest {

    private static final String MAC = "A4:C1:38:00:00:21";

    @After
    public void clearReading() {
        System.clearProperty("standin.bp.reading");
    }

    @Test
    public void pairedMonitorIsSavedAndItsReadingShowsOnItsScreen() {
        DataSupport.deleteAll(NewHomeCard.class);
        System.setProperty("standin.bp.reading", "132/86/74");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);

        PickBloodPressureActivity pick = Robolectric.buildActivity(PickBloodPressureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PickBloodPressureActivity.class)).setup().get();
        BluetoothAdapter.LeScanCallback scan = null;
        for (int i = 0; i < 300 && scan == null; i++) {
            idle();
            if (!shadowOf(adapter).getLeScanCallbacks().isEmpty()) {
                scan = shadowOf(adapter).getSingleLeScanCallback();
            }
        }
        BluetoothDevice monitor = adapter.getRemoteDevice(MAC);
        shadowOf(monitor).setName("BPM");
        scan.onLeScan(monitor, -48, new byte[0]);
        idle();
        ListView list = (ListView) pick.findViewById(R.id.pick_bloodpressure_list);
        assertEquals(1, list.getAdapter().getCount());

        list.getAdapter().getView(0, null, list).performClick();
        idle();
        assertEquals(1, DataSupport.where("devicemac=? and devicetype=?", MAC, "2561").count(NewHomeCard.class));
        Intent detail = shadowOf(pick).getNextStartedActivity();
        assertEquals(BloodPressureActivity.class.getName(), detail.getComponent().getClassName());

        BloodPressureActivity screen = Robolectric.buildActivity(BloodPressureActivity.class, detail).setup().get();
        TextView high = (TextView) screen.findViewById(R.id.tv_bloodpressure_high);
        for (int i = 0; i < 100 && !"132".equals(high.getText().toString()); i++) {
            idle();
        }
        assertEquals("132", high.getText().toString());
        assertEquals("86", ((TextView) screen.findViewById(R.id.tv_bloodpressure_low)).getText().toString());
        assertEquals("74", ((TextView) screen.findViewById(R.id.tv_pulse_rate)).getText().toString());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        SystemClock.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
