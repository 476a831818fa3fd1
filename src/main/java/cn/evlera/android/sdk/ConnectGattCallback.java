/*
 * Runs a single-command exchange with the band. Once services are discovered, it finds the
 * band-bound characteristic and writes the command. When the write is confirmed, it either closes
 * the link and reports success, or enables notifications so incoming data reaches the listener.
 * Failures and state changes go to the listener, some posted to the UI thread. With a null
 * listener, a missing characteristic just closes the GATT.
 */
package cn.evlera.android.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import cn.evlera.android.sdk.model.ble.ConnectState;
import cn.evlera.android.sdk.model.ble.ConnectUiListener;
import cn.evlera.android.sdk.utils.BongUtils;
import cn.evlera.android.sdk.utils.HexUtil;

import com.lib.ble.gatt.BleError;
import com.lib.ble.gatt.BleState;
import com.lib.ble.gatt.GattCallback;
import com.lib.ble.gatt.GattTimeoutCallback;
import com.core.common.log.AppLog;

import java.util.Arrays;

final class ConnectGattCallback extends GattCallback {
    final ConnectUiListener listener;
    /**
     * Written to the band once services are discovered; after the write, the acknowledged value is
     * compared with the sensor start and end commands to decide whether to keep the link.
     */
    final byte[] commandBytes;
    final GattTimeoutCallback callback;
    /**
     * When false, every confirmed write closes the connection and reports success.
     */
    final boolean sendEndCommand;
    BluetoothGattCharacteristic bongCharacteristic;
    BluetoothGattCharacteristic appCharacteristic;

    ConnectGattCallback(final ConnectUiListener listener, byte[] commandBytes, GattTimeoutCallback callback, boolean sendEndCommand)
    {
        this.listener = listener;
        this.commandBytes = commandBytes;
        this.callback = callback;
        this.sendEndCommand = sendEndCommand;
    }

    @Override
    public final void onServicesDiscovered(final BluetoothGatt gatt)
    {
        if(listener != null) {
            listener.setBluetoothGatt(gatt);
        }

        bongCharacteristic = getCharacteristic(gatt, BongConst.UUID_ser_2_bong, BongConst.UUID_cha_2_bong);
        appCharacteristic = getCharacteristic(gatt, BongConst.UUID_ser_2_app, BongConst.UUID_cha_2_app);
        // Only the band-bound characteristic is required; if the app-bound one is absent,
        // notifications are never enabled and the link stays open after a start command.
        if (bongCharacteristic == null) {
            if(listener != null)
                runOnUiThread(new ConnectCharNotFoundRunnable(this));
            else
                closeBluetoothGatt(gatt);
            return;
        }

        if (AppLog.enabled) {
            AppLog.debug("BongManager", "charToDev: " + bongCharacteristic.getUuid());
            AppLog.debug("BongManager", "写入命令：" + HexUtil.encodeHexStr(commandBytes));
        }
        characteristicWrite(gatt, bongCharacteristic, commandBytes, callback);
    }

    @Override
    public final void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic)
    {
        AppLog.debug("BongManager", "charToDev 反馈: " + characteristic.getUuid());
        if (AppLog.enabled)
            AppLog.debug("BongManager", "写入命令成功：" + HexUtil.encodeHexStr(characteristic.getValue()));

        // Cancels the pending write timeout once the write is acknowledged, so the timeout
        // callback cannot report an error after a successful write.
        notifyTimerTaskRemove();

        // The link stays open only when sendEndCommand is set and the value is not the end
        // command, and then notifications are enabled only for the start command. With
        // sendEndCommand true, the start command keeps listening, while the end command closes and
        // reports success.
        if (sendEndCommand && !Arrays.equals(BongUtils.getCommandSensorEnd(), characteristic.getValue())) {
            if (this.appCharacteristic != null && Arrays.equals(BongUtils.getCommandSensorStart(), characteristic.getValue())) {
                enableCharacteristicNotification(gatt, appCharacteristic, BongConst.UUID_descriptor);
            }
        } else {
            //强制关闭蓝牙连接
            BongManager.ourInstance.notifyTimerTaskRemove();
            closeBluetoothGatt(gatt);
            if (listener != null)
                runOnUiThread(new ConnectSuccessRunnable(this));
        }
    }

    @Override
    public final void onFailure(BleError error)
    {
        AppLog.debug("BongManager", "蓝牙连接异常：" + error);
        if(listener != null)
            listener.onError(error.getMessage());
    }

    @Override
    public final void onStateChanged(BleState state)
    {
        AppLog.debug("BongManager", "蓝牙连接状态改变：" + state);
        // Scanning is reported on the calling thread, while Connecting is posted to the UI thread.
        if (state == BleState.Scanning) {
            if (listener != null)
                listener.onStateChanged(ConnectState.Scanning);
        } else if (state == BleState.Connecting) {
            if(listener != null)
                runOnUiThread(new ConnectingStateRunnable(this));
        }
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
    {
        if (listener != null)
            listener.onDataReadInBackground(characteristic.getValue());
    }
}
