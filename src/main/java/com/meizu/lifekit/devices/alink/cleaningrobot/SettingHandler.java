/*
 * Main-thread handler owned by the settings activity; the activity posts picker Runnables to it so
 * each picker dialog is shown on the UI thread.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.os.Handler;
import android.os.Message;

class SettingHandler extends Handler {

    final CleaningRobotSettingActivity activity;

    SettingHandler(CleaningRobotSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
