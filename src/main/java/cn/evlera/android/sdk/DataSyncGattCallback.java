/*
 * Pulls stored records from the band and hands them off for upload. After service discovery it
 * resolves both characteristics and writes a sync command. Once that write is confirmed, it
 * enables notifications on the app-bound characteristic. Each notification restarts the read
 * timeout and appends the packet as a hex string to dataList. A fixed end marker closes the link
 * and starts the upload.
 */
package cn.evlera.android.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import cn.evlera.android.sdk.model.http.data.DataSyncError;
import cn.evlera.android.sdk.model.http.data.DataSyncUiListener;
import cn.evlera.android.sdk.model.http.data.ErrorType;
import cn.evlera.android.sdk.utils.BongUtils;
import cn.evlera.android.sdk.utils.HexUtil;

import com.lib.ble.gatt.BleError;
import com.lib.ble.gatt.BleState;
import com.lib.ble.gatt.GattCallback;
import com.lib.ble.gatt.GattTimeoutCallback;
import com.core.ble.util.BleLog;
import com.core.common.log.AppLog;

import java.util.Arrays;
import java.util.List;

final class DataSyncGattCallback extends GattCallback {
    final DataSyncUiListener listener;
    final long startTime;
    final long endTime;
    final GattTimeoutCallback callback;
    /**
     * Holds collected packets as hex strings in arrival order; it is the caller's list mutated in
     * place, not a copy.
     */
    final List dataList;
    BluetoothGattCharacteristic bongCharacteristic;
    BluetoothGattCharacteristic appCharacteristic;

    DataSyncGattCallback(DataSyncUiListener listener, long startTime, long endTime, GattTimeoutCallback callback, List dataList) {
        this.listener = listener;
        this.startTime = startTime;
        this.endTime = endTime;
        this.callback = callback;
        this.dataList = dataList;
    }

    @Override
    public final void onServicesDiscovered(final BluetoothGatt gatt) {
        // The service dump is only logged, and is skipped when logging is off or gatt is null.
        if (AppLog.enabled && gatt != null) {
            for (BluetoothGattService service : gatt.getServices()) {
                BleLog.info("BluetoothUtil", "service: " + service.getUuid());
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    BleLog.debug("BluetoothUtil", "  characteristic: " + characteristic.getUuid() + " value: " + Arrays.toString(characteristic.getValue()));
                    for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
                        BleLog.verbose("BluetoothUtil", "        descriptor: " + descriptor.getUuid() + " value: " + Arrays.toString(descriptor.getValue()));
                    }
                }
            }
        }

        bongCharacteristic = getCharacteristic(gatt, BongConst.UUID_ser_2_bong, BongConst.UUID_cha_2_bong);
        this.appCharacteristic = getCharacteristic(gatt, BongConst.UUID_ser_2_app, BongConst.UUID_cha_2_app);
        // Both characteristics are needed, one to send the command and one to receive data; if
        // either is missing, the link is closed before the failure is posted.
        if (this.appCharacteristic == null || this.bongCharacteristic == null) {
            closeBluetoothGatt(gatt);
            runOnUiThread(new DataSyncCharNotFoundRunnable(this));
            return;
        }

        AppLog.debug("BongManager", "c harToDev: " + this.bongCharacteristic.getUuid());
        AppLog.debug("BongManager", "charToApp: " + this.appCharacteristic.getUuid());

        // A time-range sync is used only when both bounds are non-zero; for example, startTime 0
        // with any endTime falls back to the update sync command.
        final byte[] commond = this.startTime != 0 && this.endTime != 0
                ? BongUtils.getCommondSyncByTime(this.startTime, this.endTime)
                : BongUtils.getCommondSyncByUpdate();
        if (AppLog.enabled)
            AppLog.debug("BongManager", "写入命令：" + HexUtil.encodeHexStr(commond));
        this.characteristicWrite(gatt, this.bongCharacteristic, commond, callback);
    }

    @Override
    public final void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        AppLog.debug("BongManager", "on write characteristic: " + characteristic.getUuid());

        // Notifications are enabled only after the command write is confirmed, whichever
        // characteristic reported the write.
        this.enableCharacteristicNotification(gatt, this.appCharacteristic, BongConst.UUID_descriptor);
    }

    @Override
    public final void onFailure(BleError error) {
        AppLog.debug("BongManager", "蓝牙连接异常：" + error);
        // On a scan timeout, the sync request is also passed to the band app as a command. The
        // syncing flag is cleared on every failure, and the listener is used without a null check.
        if (error == BleError.ScanTimeout) {
            BongManager.sendCommandToBongApp("sync_data");
        }
        BongManager.setDataSyncing(false);
        listener.onError(new DataSyncError(ErrorType.BleError, error.getMessage()));
    }

    @Override
    public final void onStateChanged(BleState state) {
        AppLog.debug("BongManager", "蓝牙连接状态改变：" + state);
        if (state == BleState.Scanning) {
            runOnUiThread(new DataSyncScanningRunnable(this));
        } else if (state == BleState.Connecting) {
            runOnUiThread(new DataSyncConnectingRunnable(this));
        }
    }

    @Override
    public final void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        // Each packet restarts the read timeout, so the timeout measures silence between packets
        // rather than the length of the whole transfer.
        notifyTimerTaskStart(gatt, this.getReadTimeout(), callback);
        final byte[] data = characteristic.getValue();
        final String decodeStr = HexUtil.encodeHexStr(data);
        // The end marker is matched as a hex string ignoring case; the timer is removed first so
        // the timeout cannot fire after the link is closed and the upload has started.
        if ("656e64".equalsIgnoreCase(decodeStr)) {
            notifyTimerTaskRemove();
            closeBluetoothGatt(gatt);

            BongManager.uploadData(dataList, listener);
        } else {
            // The decoded result is discarded; the stored record is the raw hex string whether or
            // not parsing is on.
            if (BongConst.isParseBongData) {
                BongCoder.decodeDataBong(data);
                AppLog.debug("BongManager", "data size: " + dataList.size());
            }
            dataList.add(decodeStr);
        }
    }
}
