/*
 * Forwards each BLE scan result to PickBongActivity.addFoundDevice. The activity is held through a
 * WeakReference so a running scan does not keep it alive, and results that arrive after it is
 * collected are dropped.
 */
package com.meizu.lifekit.devices.bong;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.lang.ref.WeakReference;

class BongLeScanCallback implements BluetoothAdapter.LeScanCallback {
    WeakReference<PickBongActivity> activityRef;
    public BongLeScanCallback(PickBongActivity activity){
        activityRef=new WeakReference<PickBongActivity>(activity);
    }
    @Override
    public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
if(activityRef.get()!=null){
    activityRef.get().addFoundDevice(bluetoothDevice);
}


    }
}
