/* Stand-in for the outside BLE helper library (not served): turns the system's GATT events into
 * simpler callbacks (services found, write confirmed, failure, state). */
package com.lib.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

public abstract class GattCallback extends GattOperator {

    public abstract void onServicesDiscovered(BluetoothGatt gatt);

    public abstract void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    public abstract void onFailure(BleError error);

    public abstract void onStateChanged(BleState state);

    public void notifyFailure(BleError error) {
        onFailure(error);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            onStateChanged(BleState.Connected);
            gatt.discoverServices();
        } else if (status != BluetoothGatt.GATT_SUCCESS) {
            closeBluetoothGatt(gatt);
            notifyFailure(BleError.ConnectFailed);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            onServicesDiscovered(gatt);
        } else {
            closeBluetoothGatt(gatt);
            notifyFailure(BleError.CharNotFound);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            onCharacteristicWrite(gatt, characteristic);
        } else {
            notifyTimerTaskRemove();
            closeBluetoothGatt(gatt);
            notifyFailure(BleError.WriteFailed);
        }
    }
}
