package com.meizu.lifekit.devices.ryfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.user.InfoSettingActivity;
import com.raldenex.ryfibluetoothlibrary.service.BluetoothService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PickRyfitActivityTest {

    private static final String MAC = "C8:FD:19:00:00:07";

    @Test
    public void foundScaleIsPickedPairedAndSavedThenItsSettingOpens() {
        DataSupport.deleteAll(NewHomeCard.class);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), BluetoothService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(RuntimeEnvironment.getApplication(), BluetoothService.class),
                Robolectric.buildService(BluetoothService.class).create().get().onBind(bind));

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
        scan.onLeScan(scale, -50, new byte[0]);
        idle(100);
        ListView list = (ListView) activity.findViewById(R.id.pick_ryfit_list);
        assertEquals(1, list.getAdapter().getCount());

        final BluetoothGatt[] opened = new BluetoothGatt[1];
        shadowOf(scale).setGattConnectionInterceptor(g -> opened[0] = g);
        list.getAdapter().getView(0, null, list).performClick();
        idle(2100);
        for (int i = 0; i < 300 && opened[0] == null; i++) {
            idle(0);
        }
        BluetoothGatt gatt = opened[0];
        ShadowBluetoothGatt link = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(BluetoothService.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(BluetoothService.CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
        service.addCharacteristic(data);
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(data);
        link.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle(100);

        // the scale asks for the time, the app answers FA F8 + time, the scale acknowledges
        data.setValue(new byte[] {(byte) 0xF8});
        link.getGattCallback().onCharacteristicChanged(gatt, data);
        idle(100);
        byte[] sync = link.getLatestWrittenBytes();
        assertEquals((byte) 0xFA, sync[0]);
        assertEquals((byte) 0xF8, sync[1]);
        data.setValue(new byte[] {(byte) 0xFB, (byte) 0xF8, 0x00});
        link.getGattCallback().onCharacteristicChanged(gatt, data);
        idle(100);

        assertEquals(1, DataSupport.where("devicemac=? and devicetype=?", MAC, "1024").count(NewHomeCard.class));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MAC, next.getStringExtra("deviceMac"));
        assertTrue(activity.isFinishing());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        SystemClock.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
