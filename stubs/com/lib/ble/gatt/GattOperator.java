/* Stand-in for the outside BLE helper library (not served): GATT helpers (characteristic lookup,
 * timed writes, notifications, UI-thread posting) over the Android Bluetooth API. */
package com.lib.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class GattOperator extends BluetoothGattCallback {
    private static final long WRITE_TIMEOUT = 5000;
    private static final long READ_TIMEOUT = 10000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable timerTask;

    public BluetoothGattCharacteristic getCharacteristic(BluetoothGatt gatt, String serviceUuid, String charUuid) {
        if (gatt == null) return null;
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(charUuid));
    }

    public boolean characteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] data, GattTimeoutCallback callback) {
        characteristic.setValue(data);
        notifyTimerTaskStart(gatt, WRITE_TIMEOUT, callback);
        return gatt.writeCharacteristic(characteristic);
    }

    public boolean enableCharacteristicNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, String descriptorUuid) {
        if (gatt == null || characteristic == null) return false;
        boolean ok = gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(descriptorUuid));
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            ok = gatt.writeDescriptor(descriptor);
        }
        return ok;
    }

    public void closeBluetoothGatt(BluetoothGatt gatt) {
        notifyTimerTaskRemove();
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    public synchronized void notifyTimerTaskStart(final BluetoothGatt gatt, long timeout, final GattTimeoutCallback callback) {
        notifyTimerTaskRemove();
        if (callback == null) return;
        timerTask = new Runnable() {
            @Override
            public void run() {
                callback.onTimeout(gatt);
            }
        };
        handler.postDelayed(timerTask, timeout);
    }

    public synchronized void notifyTimerTaskRemove() {
        if (timerTask != null) {
            handler.removeCallbacks(timerTask);
            timerTask = null;
        }
    }

    public long getReadTimeout() {
        return READ_TIMEOUT;
    }

    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else handler.post(runnable);
    }
}
