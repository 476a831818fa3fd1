/*
 * Abstract filter for Bluetooth devices: subclasses must decide RSSI-based matches and rejections
 * and plain matches, while the plain accept and reject checks default to false.
 */
package cn.evlera.android.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * <br>类描述: 触摸事件监听器抽象类
 */
public abstract class TouchEventListener2 {

    public boolean acceptDevice(BluetoothDevice device) {
        return false;
    }

    public abstract boolean matchDevice(BluetoothDevice device);

    public abstract boolean matchDeviceRssi(BluetoothDevice device, int rssi);

    public boolean rejectDevice(BluetoothDevice device) {
        return false;
    }

    public abstract boolean rejectDeviceRssi(BluetoothDevice device, int rssi);

}
