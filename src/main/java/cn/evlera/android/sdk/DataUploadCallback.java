/*
 * Serves as the read timeout during data sync: if the band goes quiet, it closes the link and
 * uploads the records collected so far with the same listener.
 */
package cn.evlera.android.sdk;

import android.bluetooth.BluetoothGatt;

import cn.evlera.android.sdk.model.http.data.DataSyncUiListener;

import com.lib.ble.gatt.GattTimeoutCallback;

import java.util.List;

final class DataUploadCallback extends GattTimeoutCallback {
    final List dataList;
    final DataSyncUiListener listener;

    DataUploadCallback(final List data, final DataSyncUiListener listener) {
        this.dataList = data;
        this.listener = listener;
    }

    @Override
    public final void onTimeout(final BluetoothGatt gatt) {
        closeBluetoothGatt(gatt);

        BongManager.uploadData(this.dataList, this.listener);
    }
}
