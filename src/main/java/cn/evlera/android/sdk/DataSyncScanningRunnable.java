/*
 * Posted to the UI thread to report the Scanning state to the owning callback's data sync
 * listener.
 */
package cn.evlera.android.sdk;

import cn.evlera.android.sdk.model.http.data.DataSyncState;

final class DataSyncScanningRunnable implements Runnable {
    final DataSyncGattCallback owner;

    DataSyncScanningRunnable(final DataSyncGattCallback dataSyncGattCallback) {
        owner = dataSyncGattCallback;
    }

    @Override
    public final void run() {
        owner.listener.onStateChanged(DataSyncState.Scanning);
    }
}
