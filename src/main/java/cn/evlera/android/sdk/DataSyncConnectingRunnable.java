/*
 * Posted to the UI thread to report the Connecting state to the owning callback's data sync
 * listener, which must be non-null.
 */
package cn.evlera.android.sdk;

import cn.evlera.android.sdk.model.http.data.DataSyncState;

final class DataSyncConnectingRunnable implements Runnable {
    final DataSyncGattCallback owner;

    DataSyncConnectingRunnable(final DataSyncGattCallback dataSyncGattCallback) {
        owner = dataSyncGattCallback;
    }

    @Override
    public final void run() {
        owner.listener.onStateChanged(DataSyncState.Connecting);
    }
}
