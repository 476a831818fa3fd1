/*
 * Turns Bluetooth adapter state broadcasts into scan commands for PickBloodPressureActivity's
 * worker handler. Bluetooth on queues a start-scan message, and Bluetooth off hides the progress
 * view and queues a stop-scan message.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 接收蓝牙状态改变通知消息广播
 */
class BluetoothStateReceiver extends BroadcastReceiver {
    final PickBloodPressureActivity activity;

    BluetoothStateReceiver(PickBloodPressureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing extra reads as ERROR and falls to the default branch. Transitional states such
        // as turning on or off are ignored as well, so scanning reacts only to the final state.
        int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        Log.v(PickBloodPressureActivity.TAG, "mBtReceiver btState = " + btState);
        switch (btState) {

            case BluetoothAdapter.STATE_ON:
                // 开始扫描
                activity.workHandler.sendEmptyMessage(6101);
                break;
            case BluetoothAdapter.STATE_OFF:
                activity.hideProgressView();
                // 停止扫描
                activity.workHandler.sendEmptyMessage(6102);
                break;
            default:
                break;
        }
    }
}
