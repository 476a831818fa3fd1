/*
 * Runs on the activity's Timer thread when the 30 s scan window ends. It sets scanReady so the
 * next start-scan schedules a new timeout, then posts stop-scan to the worker handler.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.util.Log;

import java.util.TimerTask;

class ScanTimeoutTask extends TimerTask {
    final ThreadMessageHandler handler;

    ScanTimeoutTask(ThreadMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Log.d(PickBloodPressureActivity.TAG, "scan timeout, ms: 30000");
        handler.activity.scanReady = true;
        // 停止扫描
        handler.activity.workHandler.sendEmptyMessage(6102);
    }
}
