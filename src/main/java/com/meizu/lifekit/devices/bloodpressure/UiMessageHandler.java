/*
 * Applies scan and bind state to PickBloodPressureActivity's views on the thread that constructs
 * it, because the looper-less Handler constructor binds to that thread's looper. Worker-side code
 * sends it 12xx codes for scan start, stop, failure and found devices, and 22xx codes for bind
 * start and end.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.meizu.lifekit.R;

/**
 * UI修改操作 消息处理
 */

class UiMessageHandler extends Handler {
    final PickBloodPressureActivity activity;

    UiMessageHandler(PickBloodPressureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d(PickBloodPressureActivity.TAG, "mUiHandler handleMessage " + msg.what + " mIsScaning: " + activity.scanning + " mIsTimerStop: " + activity.scanReady);

        switch (msg.what) {
            case 1201: // 扫描开始
                activity.titleView.setText(R.string.select_a_device);
                activity.failureView.setVisibility(View.GONE);
                activity.showProgressView();
                break;
            // 1202 arrives whenever a running scan is stopped, whether by the 30 s timeout or by
            // Bluetooth turning off, and both cases show the timeout toast.
            case 1202: // 扫描停止
                activity.titleView.setText(R.string.scan_fail);
                activity.failureView.setVisibility(View.VISIBLE);
                activity.hideProgressView();
                Toast.makeText(activity, R.string.scan_fail_timeout, Toast.LENGTH_SHORT).show();
                break;
            case 1203: // 未知消息导致的扫描失败
                activity.titleView.setText(R.string.scan_fail);
                activity.failureView.setVisibility(View.VISIBLE);
                activity.hideProgressView();
                Toast.makeText(activity, R.string.scan_fail_timeout, Toast.LENGTH_SHORT).show();
                break;
            case 1204: // 扫描到设备

                activity.hideProgressView();
                // msg.obj must be the BloodPressureDevice set by DeviceFoundCallback; any other
                // object throws ClassCastException here.
                BloodPressureDevice device = (BloodPressureDevice) msg.obj;
                activity.addDevice(device);
                break;
            case 2201: // 开始绑定
                activity.showProgressAndHideList();
                break;
            case 2202: // 绑定结束
                activity.hideProgressIndicator();
                break;

            default:
                break;
        }
    }
}
