/*
 * Scan toggle listener bound to one Bluetooth device. When scanning is reported as enabled it adds
 * that device to the activity's scanned list, and it ignores a disabled report.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

class DeviceRefreshCallback implements ScanToggleListener {
    final PickFenvatiaActivity activity;
    final BluetoothDevice device;

    DeviceRefreshCallback(PickFenvatiaActivity activity, BluetoothDevice device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void onScanToggled(boolean enabled) {
        if (enabled) {
            Log.d(PickFenvatiaActivity.TAG, "bleDevice not null, refresh ui ");
            this.activity.addScannedDevice(this.device);
        }
    }
}
