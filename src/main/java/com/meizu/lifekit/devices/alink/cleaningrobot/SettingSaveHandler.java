/*
 * Handler on the settings activity's worker looper that saves settings off the main thread. On
 * MSG_SAVE it stores the activity's current data object in its device and updates every database
 * row whose uuid matches; it ignores other message ids.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class SettingSaveHandler extends Handler {
    final static int MSG_SAVE = 0x1001;

    final CleaningRobotSettingActivity activity;

    public SettingSaveHandler(CleaningRobotSettingActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SAVE:
                activity.device.setCleaningRobotDataObject(activity.data);
                activity.device.updateAll("uuid=?", activity.device.getUuid());
                Log.e(activity.TAG, "save : ");
                break;
        }


    }
}
