/*
 * Wraps a discovered Bluetooth device with a selection flag; the flag can be set here but has no
 * getter.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.bluetooth.BluetoothDevice;

public class ScannedDevice {
    private BluetoothDevice device;
    private boolean selected;

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
