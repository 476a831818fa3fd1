/*
 * Adds one discovered Bluetooth device to the pick screen's list. It hides the scan progress
 * indicator and wraps the device in a SelectableDevice; a null device is ignored.
 */
package com.meizu.lifekit.devices.ryfit;

import android.bluetooth.BluetoothDevice;

class PickDeviceRunnable implements Runnable
{

    final PickRyfitCallback callback;
    final BluetoothDevice device;

    PickDeviceRunnable(PickRyfitCallback callback, BluetoothDevice device)
    {
        this.callback = callback;
        this.device = device;
    }

    @Override
    public void run()
    {
        if (device != null)
        {
            SelectableDevice item = new SelectableDevice();
            item.setDevice(device);
            // String concatenation turns a null Bluetooth name into the text "null" instead of
            // failing.
            item.setName("" + device.getName());
            // The progress indicator is hidden as soon as the first device arrives. The call
            // repeats for each later device.
            callback.activity.hideScanProgress();
            callback.activity.addDevice(item);
        }
    }
}
