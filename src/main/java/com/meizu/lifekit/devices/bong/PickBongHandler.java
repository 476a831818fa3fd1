/*
 * Handles PickBongActivity's scan and bind messages on the looper it is given. 4129 starts a BLE
 * scan and queues a 30-second check. 4130 stops scanning and posts 4116 to the UI if no device was
 * found. 4131 calls bindBong with the activity's stored bind info and MAC.
 */
package com.meizu.lifekit.devices.bong;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class PickBongHandler extends Handler {

    final PickBongActivity activity;

    PickBongHandler(PickBongActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4129:
                Log.d(PickBongActivity.TAG, "handleMessage SCAN_BLE_DEVICE");
                // The check is queued on every scan request, even when a scan is already running;
                // isScanning only prevents a second startLeScan call.
                activity.scanHandler.sendEmptyMessageDelayed(4130, 30000L);
                if (!activity.isScanning) {
                    activity.isScanning = true;
                    activity.bluetoothAdapter.startLeScan(activity.leScanCallback);
                }
                break;
            case 4130:
                Log.d(PickBongActivity.TAG, "handleMessage CHECK_SCAN_STATUS");
                activity.setScanning(false);
                if (activity.deviceList.isEmpty()) {
                    activity.uiHandler.sendEmptyMessage(4116);
                }
                break;
            case 4131:
                Log.d(PickBongActivity.TAG, "handleMessage " + activity.bindInfo + " " + activity.deviceMac);
                activity.bindBong(activity.bindInfo, activity.deviceMac);
                break;
            default:
                break;
        }
    }

}
