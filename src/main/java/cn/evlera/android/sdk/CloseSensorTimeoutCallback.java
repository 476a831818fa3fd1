/*
 * Handles a timeout while writing the close-sensor command. It logs a warning and reports an error
 * to the connect listener, which is used without a null check and so must be non-null.
 */
package cn.evlera.android.sdk;

import android.bluetooth.BluetoothGatt;

import cn.evlera.android.sdk.model.ble.ConnectUiListener;

import com.lib.ble.gatt.GattTimeoutCallback;
import com.core.common.log.AppLog;

final class CloseSensorTimeoutCallback extends GattTimeoutCallback
{
    final ConnectUiListener listener;

    CloseSensorTimeoutCallback(ConnectUiListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onTimeout(BluetoothGatt gatt) {
        AppLog.warn("BongManager", "写入关闭sensor命令超时：强制关闭蓝牙连接");
        listener.onError("关闭蓝牙连接");
    }
}
