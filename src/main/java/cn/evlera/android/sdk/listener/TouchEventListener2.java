package cn.evlera.android.sdk.listener;

import android.bluetooth.BluetoothDevice;

public interface TouchEventListener2 {
    void onTouchDown(BluetoothDevice device);

    void onTouchHold(BluetoothDevice device);

    void onTouchUp(BluetoothDevice device);

    void onSlideDown(BluetoothDevice device);

    void onSlideUp(BluetoothDevice device);

    void onSecondPriority(BluetoothDevice device, int rssi);

    void onThirdPriority(BluetoothDevice device, int rssi);
}
