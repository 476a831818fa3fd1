package com.meizu.lifekit;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper: the air between Robolectric's Bluetooth stack and a Bluetooth LE device standing in stubs/. The device
 * shows its advertisement to the LE scans that run, and takes each link the phone opens to it: the link offers the
 * device's service and reports itself connected, each value the phone writes reaches the device, and a read gets the
 * characteristic's value; a device that answers a write notifies the phone of each answer on its notify characteristic.
 * The link's answers come on a Bluetooth thread, as a phone's stack sends them, and none after the phone has closed the
 * link; a read's answer takes a connection interval and the link's setting up a few (at once they would come before
 * the app is ready for them: before connectGatt has handed it the link).
 */
public final class BleAir {

    private BleAir() {
    }

    /** The device as the phone's adapter (Bluetooth LE, switched on) knows it. */
    public static BluetoothDevice device(String mac, String name) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Set<BluetoothAdapter.LeScanCallback> scans = ReflectionHelpers.getField(shadowOf(adapter), "leScanCallbacks");
        if (!(scans instanceof ConcurrentHashMap.KeySetView)) { // the app's threads start and stop scans while a test advertises
            Set<BluetoothAdapter.LeScanCallback> shared = ConcurrentHashMap.newKeySet();
            shared.addAll(scans);
            ReflectionHelpers.setField(shadowOf(adapter), "leScanCallbacks", shared);
        }
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        return device;
    }

    /** Shows the device to every LE scan running now; false when none runs. */
    public static boolean advertise(BluetoothDevice device, byte[] advertisement) {
        List<BluetoothAdapter.LeScanCallback> scans =
                new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks());
        for (BluetoothAdapter.LeScanCallback scan : scans) {
            scan.onLeScan(device, -50, advertisement);
        }
        return !scans.isEmpty();
    }

    /** From now on the device takes the links the phone opens to it. */
    public static void serve(BluetoothDevice device, BluetoothGattService service, BiConsumer<UUID, byte[]> written) {
        serve(device, service, (characteristic, value) -> {
            written.accept(characteristic, value);
            return List.of();
        });
    }

    /** As above, for a device that answers each write with the frames it returns, notified in turn. */
    public static void serve(BluetoothDevice device, BluetoothGattService service, BiFunction<UUID, byte[], List<byte[]>> answered) {
        BluetoothGattCharacteristic notify = service.getCharacteristics().stream()
                .filter(c -> (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0).findFirst().orElse(null);
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt link = shadowOf(gatt);
            link.addDiscoverableService(service);
            link.setGattCallback(new Link(link.getGattCallback(), answered, notify));
            link.notifyConnection(device.getAddress());
        });
    }

    private static final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback phone;
        private final BiFunction<UUID, byte[], List<byte[]>> device;
        private final BluetoothGattCharacteristic notify;
        private final ScheduledThreadPoolExecutor stack = new ScheduledThreadPoolExecutor(0, r -> { // its thread ends when idle
            Thread thread = new Thread(r, "Bluetooth");
            thread.setDaemon(true);
            return thread;
        });

        Link(BluetoothGattCallback phone, BiFunction<UUID, byte[], List<byte[]>> device, BluetoothGattCharacteristic notify) {
            this.phone = phone;
            this.device = device;
            this.notify = notify;
        }

        /** Hands the phone a callback after the delay, unless the phone has closed the link by then. */
        private void deliver(BluetoothGatt gatt, long delayMillis, Runnable callback) {
            stack.schedule(() -> {
                if (!shadowOf(gatt).isClosed()) {
                    callback.run();
                }
            }, delayMillis, TimeUnit.MILLISECONDS);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            deliver(gatt, 50, () -> phone.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            deliver(gatt, 0, () -> phone.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            List<byte[]> answers = device.apply(characteristic.getUuid(), characteristic.getValue());
            deliver(gatt, 0, () -> phone.onCharacteristicWrite(gatt, characteristic, status));
            for (byte[] answer : answers) {
                deliver(gatt, 0, () -> {
                    notify.setValue(answer);
                    phone.onCharacteristicChanged(gatt, notify);
                });
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            deliver(gatt, 20, () -> phone.onCharacteristicRead(gatt, characteristic, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            deliver(gatt, 0, () -> phone.onDescriptorWrite(gatt, descriptor, status));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            deliver(gatt, 0, () -> phone.onReadRemoteRssi(gatt, rssi, status));
        }
    }
}
