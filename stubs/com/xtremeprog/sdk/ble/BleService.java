/*
 * Stand-in for the outside BLE service library the scale screens bind to (broadcasts
 * "com.xtremeprog.sdk.ble.*"). No radio here: its BleManager talks to a stand-in body scale.
 */
package com.xtremeprog.sdk.ble;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class BleService extends Service {
    public static final String BLE_GATT_CONNECTED = "com.xtremeprog.sdk.ble.gatt_connected";
    public static final String BLE_GATT_DISCONNECTED = "com.xtremeprog.sdk.ble.gatt_disconnected";
    public static final String BLE_SERVICE_DISCOVERED = "com.xtremeprog.sdk.ble.service_discovered";
    public static final String BLE_CHARACTERISTIC_READ = "com.xtremeprog.sdk.ble.characteristic_read";
    public static final String BLE_CHARACTERISTIC_CHANGED = "com.xtremeprog.sdk.ble.characteristic_changed";
    public static final String BLE_CHARACTERISTIC_WRITE = "com.xtremeprog.sdk.ble.characteristic_write";

    private final BleServiceBinder binder = new BleServiceBinder(this);
    private BleManager ble;

    public static IntentFilter getStateFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BLE_GATT_CONNECTED);
        filter.addAction(BLE_GATT_DISCONNECTED);
        filter.addAction(BLE_SERVICE_DISCOVERED);
        filter.addAction(BLE_CHARACTERISTIC_READ);
        filter.addAction(BLE_CHARACTERISTIC_CHANGED);
        filter.addAction(BLE_CHARACTERISTIC_WRITE);
        return filter;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public BleManager getBle() {
        if (ble == null) {
            ble = new BleManager(this);
        }
        return ble;
    }
}
