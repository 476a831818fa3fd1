/*
 * Posted to the UI thread when a sync characteristic is missing. It logs the service and
 * characteristic UUIDs the callback looked for, then reports CharNotFound through the owner's
 * failure path. By then the link is already closed.
 */
package cn.evlera.android.sdk;

import com.lib.ble.gatt.BleError;
import com.core.common.log.AppLog;

final class DataSyncCharNotFoundRunnable implements Runnable {
    final DataSyncGattCallback owner;

    DataSyncCharNotFoundRunnable(final DataSyncGattCallback dataSyncGattCallback) {
        owner = dataSyncGattCallback;
    }

    @Override
    public final void run() {
        AppLog.debug("BongManager", "tobong wanna：" + BongConst.UUID_ser_2_bong
                + " char: " + BongConst.UUID_cha_2_bong);
        AppLog.debug("BongManager", "toapp  wanna：" + BongConst.UUID_ser_2_app
                + " char: " + BongConst.UUID_cha_2_app);
        owner.notifyFailure(BleError.CharNotFound);
    }
}
