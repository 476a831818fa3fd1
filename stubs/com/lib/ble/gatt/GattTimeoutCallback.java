/* Stand-in for the outside BLE helper library (not served): called when a GATT write or read times out. */
package com.lib.ble.gatt;

import android.bluetooth.BluetoothGatt;

public abstract class GattTimeoutCallback {

    public abstract void onTimeout(BluetoothGatt gatt);

    public void closeBluetoothGatt(BluetoothGatt gatt) {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }
}
