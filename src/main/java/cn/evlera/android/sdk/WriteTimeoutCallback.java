/*
 * Handles a timeout on a generic GATT write by reporting a write-timeout error to the connect
 * listener; with a null listener the timeout passes silently.
 */
package cn.evlera.android.sdk;

import android.bluetooth.BluetoothGatt;

import cn.evlera.android.sdk.model.ble.ConnectUiListener;

import com.lib.ble.gatt.GattTimeoutCallback;

final class WriteTimeoutCallback extends GattTimeoutCallback
{
    final ConnectUiListener listener;

    WriteTimeoutCallback(ConnectUiListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onTimeout(BluetoothGatt gatt) {
        if (listener != null)
            listener.onError("写数据超时");
    }
}
