/*
 * Worker side of the bulb page. 6101 scans for bulbs (no bulb stored) until the scanner's 6102,
 * 6200 (re)connects the stored bulb and watches it; the watcher reports 6205 connected, 6206
 * connecting, 6207 disconnected, and a rename answers 6301 done / 6302 failed. States are saved on
 * the bulb's row and shown through MainHandler.
 */
package com.meizu.lifekit.devices.xlight;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BtMessageHandler extends Handler {
    final XlightActivity activity;

    BtMessageHandler(XlightActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6101:
                activity.connectionManager.startScanning();
                break;
            case 6102:
                activity.connectionManager.stopScanning();
                break;
            case 6200:
                if (activity.uniqueId == null) {
                    break;
                }
                activity.connectionManager.setSelectedId(activity.uniqueId);
                activity.connectionManager.startConnRefresh();
                activity.connectionManager.startTargetCheck();
                activity.uiHandler.sendEmptyMessage(6206);
                break;
            case 6205:
            case 6206:
            case 6207:
                boolean connected = msg.what == 6205;
                if (XlightActivity.connected != connected && activity.currentDevice != null) {
                    activity.connectState = connected ? 1 : 0;
                    activity.currentDevice.setConnectState(activity.connectState);
                    activity.currentDevice.save();
                }
                XlightActivity.connected = connected;
                activity.uiHandler.sendEmptyMessage(msg.what);
                break;
            case 6301:
            case 6302:
                activity.uiHandler.sendEmptyMessage(msg.what);
                break;
            default:
                break;
        }
    }
}
