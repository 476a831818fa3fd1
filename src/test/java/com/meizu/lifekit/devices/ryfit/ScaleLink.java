package com.meizu.lifekit.devices.ryfit;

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

import com.raldenex.ryfibluetoothlibrary.service.BluetoothService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;

/** Test helper for the scale screens: BluetoothService bound in-process, and the scale's side of their GATT link. */
class ScaleLink {

    private final BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(BluetoothService.CHARACTERISTIC_UUID,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
    BluetoothGatt gatt;

    /** Catches the link the screen opens to the scale. */
    ScaleLink(BluetoothDevice scale) {
        shadowOf(scale).setGattConnectionInterceptor(g -> gatt = g);
    }

    /** Waits for the link (opened 2 s on), then the scale connects and serves its data service. */
    void connect() {
        for (int i = 0; i < 300 && gatt == null; i++) {
            idle(i == 0 ? 2100 : 0);
        }
        ShadowBluetoothGatt link = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(BluetoothService.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(data);
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(data);
        link.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle(100);
    }

    /** The scale notifies a frame (hex bytes, spaces allowed). */
    void send(String frame) {
        data.setValue(BluetoothService.hexStringToBytes(frame.replace(" ", "")));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data);
        idle(100);
    }

    /** Bluetooth on and allowed, BluetoothService bound. */
    static void bluetoothOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        bindService();
    }

    static void bindService() {
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), BluetoothService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(RuntimeEnvironment.getApplication(), BluetoothService.class),
                Robolectric.buildService(BluetoothService.class).create().get().onBind(bind));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        SystemClock.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
