/*
 * Processes scan commands on the looper it is built with, keeping the activity's scanning and
 * scanReady flags in step with the scan manager and reporting changes to the UI handler. A start
 * request begins a scan only if none is running and arms a single 30 s timeout. A stop request
 * ends a running scan and reports it.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * 工作线程消息处理
 */
class ThreadMessageHandler extends Handler {
    final PickBloodPressureActivity activity;

    ThreadMessageHandler(PickBloodPressureActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.v(PickBloodPressureActivity.TAG, "mThreadHandler handleMessage " + msg.what + " mIsScaning: " + activity.scanning + " mIsTimerStop: " + activity.scanReady);

        switch (msg.what) {
            case 6101: // 开始扫描
                if (!activity.scanning) {
                    activity.scanning = true;
                    activity.startScan();
                    activity.uiMessageHandler.sendEmptyMessage(1201);
                }
                //设置扫描停止时间
                if (activity.scanReady) {
                    Log.d(PickBloodPressureActivity.TAG, "scan TimerTask to cancel scan, timeout ms: 30000");
                    activity.scanReady = false;

                    // A TimerTask cannot be scheduled twice, so any older task is cancelled and a
                    // fresh one is built each time.
                    if (activity.timeoutTask != null) {
                        activity.timeoutTask.cancel();
                        activity.timeoutTask = null;
                    }
                    activity.timeoutTask = new ScanTimeoutTask(this);
                    activity.timer.schedule(activity.timeoutTask, 30000L);
                }
                break;
            case 6102: // 停止扫描
                if (activity.scanning) {
                    activity.scanning = false;
                    activity.bloodPressureManager.stopScan();
                    activity.uiMessageHandler.sendEmptyMessage(1202);
                }
                break;
            case 6104: // 扫描回调中停止扫描
                // Only the flag is cleared here. stopScan is not called and no 1202 is sent, so
                // the UI keeps showing the found device instead of the scan-failure view.
                if (activity.scanning) {
                    activity.scanning = false;
                }
                break;
            default:
                // Any other code is reported to the UI as a scan failure through 1203.
                activity.uiMessageHandler.sendEmptyMessage(1203);
                break;
        }
    }
}
