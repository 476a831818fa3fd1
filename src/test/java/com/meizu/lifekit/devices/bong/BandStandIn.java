package com.meizu.lifekit.devices.bong;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The band on the other end of the Bluetooth link: it answers the LE scans running under its name,
 * takes the GATT link the phone opens, offers its UART service (6e400001, write 6e400002, notify
 * 6e400003) and keeps the bytes the phone writes.
 */
final class BandStandIn {
    final BluetoothDevice device;
    private BluetoothGatt gatt;

    BandStandIn(String mac, String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
    }

    /** Shows itself to every LE scan running now; false when none runs. */
    boolean advertise() {
        List<BluetoothAdapter.LeScanCallback> scans =
                new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks());
        for (BluetoothAdapter.LeScanCallback scan : scans) {
            scan.onLeScan(device, -50, new byte[0]);
        }
        return !scans.isEmpty();
    }

    /** Takes the link the phone opened and reports it connected; false while none is open. */
    boolean acceptLink() {
        List<BluetoothGatt> links = shadowOf(device).getBluetoothGatts();
        if (links.isEmpty()) return false;
        gatt = links.get(links.size() - 1);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return true;
    }

    byte[] lastWritten() {
        return gatt == null ? null : shadowOf(gatt).getLatestWrittenBytes();
    }
}
