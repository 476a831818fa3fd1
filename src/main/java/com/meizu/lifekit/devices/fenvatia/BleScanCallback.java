/*
 * Bridges Android BLE scan results to PickFenvatiaActivity: every device reported to onLeScan is
 * handed to checkDevice, and the signal strength and scan record are not used.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class BleScanCallback implements BluetoothAdapter.LeScanCallback {
    final PickFenvatiaActivity activity;

    BleScanCallback(PickFenvatiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        this.activity.checkDevice(bluetoothDevice);
    }
}
