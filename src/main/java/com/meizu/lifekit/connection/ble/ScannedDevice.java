/* A device seen by a BLE scan with its signal strength; equal when the device is. */
package com.meizu.lifekit.connection.ble;

import android.bluetooth.BluetoothDevice;

public class ScannedDevice {
    public final BluetoothDevice device;
    public final int rssi;

    public ScannedDevice(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ScannedDevice && device.equals(((ScannedDevice) o).device);
    }

    @Override
    public int hashCode() { return device.hashCode(); }

    @Override
    public String toString() { return device + " rssi=" + rssi; }
}
