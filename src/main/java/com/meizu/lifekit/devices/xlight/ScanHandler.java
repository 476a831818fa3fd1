/*
 * Worker side of the bulb picker. 6101 starts a scan (once at a time) with a 30 s timeout, 6102
 * stops it, and 6104 (the scanner's new list) is handed to the screen through TipHandler.
 */
package com.meizu.lifekit.devices.xlight;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.TimerTask;

class ScanHandler extends Handler {
    final PickXlightActivity activity;

    ScanHandler(PickXlightActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6101:
                if (activity.scanPending || activity.scanner == null) {
                    return;
                }
                activity.scanPending = true;
                activity.tipHandler.sendEmptyMessage(6101);
                activity.scanner.startScanning();
                activity.timeoutTask = new TimerTask() {
                    @Override
                    public void run() {
                        activity.tipHandler.sendEmptyMessage(6103);
                    }
                };
                activity.scanTimer.schedule(activity.timeoutTask, 30000);
                break;
            case 6102:
                if (activity.scanner != null) {
                    activity.scanner.stopScanning();
                }
                activity.scanPending = false;
                break;
            case 6104:
                activity.tipHandler.sendEmptyMessage(6104);
                break;
        }
    }
}
