/*
 * Abstract callback base for one Bluetooth LE connection that also carries the BluetoothGatt
 * handle and a connecting flag, both set by the caller through the setters. Subclasses supply the
 * data, failure, state and success callbacks.
 */
package cn.evlera.android.sdk.model.ble;

import android.bluetooth.BluetoothGatt;

import cn.evlera.android.sdk.model.http.UiListener;

public abstract class ConnectUiListener implements UiListener {
    private BluetoothGatt bluetoothGatt;
    private boolean isInConntecting;

    public BluetoothGatt getBluetoothGatt() {
        return this.bluetoothGatt;
    }

    public boolean isInConntecting() {
        return this.isInConntecting;
    }

    public abstract void onDataReadInBackground(byte[] notifyData);

    /**
     * Final so every error follows one order: clear the flag, call onFailed while the handle is
     * still set, then disconnect, close and null it, so a repeat call skips the release.
     */
    public final void onError(String error) {
        setInConntecting(false);
        onFailed(error);
        if (this.bluetoothGatt != null) {
            this.bluetoothGatt.disconnect();
            this.bluetoothGatt.close();
            this.bluetoothGatt = null;
        }
    }

    public abstract void onFailed(String error);

    public abstract void onStateChanged(ConnectState connectState);

    public abstract void onSucess();

    public void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
        this.bluetoothGatt = bluetoothGatt;
    }

    public void setInConntecting(boolean isInConntecting) {
        this.isInConntecting = isInConntecting;
    }
}
