/*
 * Turns BLE SDK broadcasts into actions on a FenvatiaController. Connection changes become handler
 * messages, and bytes read or notified from a characteristic are hex-encoded and handed to
 * FenvatiaManager. Write acknowledgements drive a counted packet sequence, and service discovery
 * resolves the write and notify characteristics before sending the first packets. All the state it
 * reads and changes lives on the one controller passed in.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.meizu.lifekit.utils.common.Logger;

import org.apache.commons.codec.binary.Hex;

class BleEventReceiver extends BroadcastReceiver {
    final FenvatiaController device;

    BleEventReceiver(FenvatiaController controller){
        device = controller;
    }

    /**
     * Runs once for each delivered broadcast; an action that no branch matches is ignored.
     */
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        if (action.equals("com.xtremeprog.sdk.ble.gatt_connected")) {
            Logger.logVerbose(FenvatiaController.TAG, "=== DEVICE CONNECTED ===");
            device.handler.sendEmptyMessage(4105);
        } else if (action.equals("com.xtremeprog.sdk.ble.gatt_disconnected")) {
            Logger.logVerbose(FenvatiaController.TAG, "=== DEVICE DISCONNECTED ===");
            device.handler.sendEmptyMessage(4112);
        } else if (action
                .equals("com.xtremeprog.sdk.ble.characteristic_read") || action.equals("com.xtremeprog.sdk.ble.characteristic_changed")) {
            byte[] byte_value = bundle.getByteArray("VALUE");
            Log.d(FenvatiaController.TAG, "ble Device return......"+new String(Hex.encodeHex(byte_value)));
            // Commons Codec yields lower-case hex, two characters per byte, so {0x0A, 0xFF}
            // becomes "0aff"; the one-element array matches what requestRealTimeData reads at
            // index 0.
            String[] datas = {new String(Hex.encodeHex(byte_value))};
            FenvatiaManager.getInstance().requestRealTimeData(datas, new FenvatiaDataCallback(this));
        } else if (action.equals("com.xtremeprog.sdk.ble.characteristic_write")) {
            Logger.logVerbose(FenvatiaController.TAG, "=== BLE_CHARACTERISTIC_WRITE ===");
            // Each write acknowledgement advances the counter and sends that packet: starting from
            // 0, three acknowledgements send packets 1, 2 and 3, and the fourth resets the counter
            // to 0 and enables notifications on notifyChar instead.
            if(device.retryCount < 3){
                device.retryCount = device.retryCount + 1;
                device.sendPacket(device.retryCount);
            }else{
                device.retryCount = 0;
                device.bleManager.enableNotification(device.address, device.notifyChar);
            }
        } else if (action.equals("com.xtremeprog.sdk.ble.service_discovered")) {
            Logger.logVerbose(FenvatiaController.TAG, "BLE_SERVICE_DISCOVERED");
            device.writeChar = device.getWriteCharacteristic();
            device.notifyChar = device.getNotifyCharacteristic();
            if (device.writeChar != null) {
                Logger.logVerbose(FenvatiaController.TAG, "send not null");
            } else {
                Logger.logVerbose(FenvatiaController.TAG, "send is null");
            }
            if (device.notifyChar != null) {
                Logger.logVerbose(FenvatiaController.TAG, "read not null");
            } else {
                Logger.logVerbose(FenvatiaController.TAG, "read is null");
            }
            // Packets go out only when both characteristics resolved, packet 1 before packet 0,
            // the same order ConnectStartCallback uses.
            if((device.writeChar != null) && (device.notifyChar != null)){
                Logger.logVerbose(FenvatiaController.TAG, "蓝牙物理连接成功，获取特征成功。。。。。");
                device.sendPacket(1);
                device.sendPacket(0);
            }


        }
    }

}
