/*
 * Wakes the thread waiting on lock in BluetoothDeviceConnect.enableBluetooth once the adapter has
 * switched on or off.
 */
package com.prirevan.gooddriver.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BluetoothStateReceiver extends BroadcastReceiver {
    final BluetoothDeviceConnect owner;
    private final Object lock;

    BluetoothStateReceiver(BluetoothDeviceConnect bluetoothDeviceConnect, Object lock) {
        this.owner = bluetoothDeviceConnect;
        this.lock = lock;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }
}
