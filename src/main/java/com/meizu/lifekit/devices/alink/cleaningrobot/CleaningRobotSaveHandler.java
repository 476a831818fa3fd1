/*
 * Persists robot state on the looper passed in. On message 4100 it copies the activity's robotData
 * into robotDevice and writes it to the database. Posting 4100 here therefore keeps that database
 * write on the looper's thread.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CleaningRobotSaveHandler extends Handler {

    final CleaningRobotActivity activity;

    public CleaningRobotSaveHandler(CleaningRobotActivity robotActivity, Looper myLooper) {
        super(myLooper);
        activity = robotActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4100:
                activity.robotDevice.setCleaningRobotDataObject(activity.robotData);
                // Updates every stored row whose uuid column matches this device, using LitePal's
                // where-clause style.
                activity.robotDevice.updateAll("uuid=?", activity.robotDevice.getUuid());
                break;
        }
    }
}
