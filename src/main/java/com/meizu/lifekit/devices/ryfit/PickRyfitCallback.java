/*
 * Receives device-found events from scanning and forwards each one to PickDeviceRunnable, posted
 * with runOnUiThread. Adding the item then happens on the UI thread whatever thread reported the
 * device.
 */
package com.meizu.lifekit.devices.ryfit;

import android.bluetooth.BluetoothDevice;

class PickRyfitCallback implements DeviceFoundListener
{

    final PickRyfitActivity activity;

    PickRyfitCallback(PickRyfitActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDeviceFound(final BluetoothDevice device)
    {
        activity.runOnUiThread(new PickDeviceRunnable(this, device));
    }
}
