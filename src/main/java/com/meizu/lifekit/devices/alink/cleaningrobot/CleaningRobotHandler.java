/*
 * Handler bound to the looper of the thread that constructs it, with two messages. 4097 writes the
 * work-time minutes into the text view and re-sends itself every ten seconds while the robot is
 * online. 4098 ends a progress wait and shows a failure toast only if no device callback has set
 * isBusy.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.os.Handler;
import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.ToastUtil;

class CleaningRobotHandler extends Handler {
    final CleaningRobotActivity activity;

    CleaningRobotHandler(CleaningRobotActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4097:
                // Once the robot is offline the loop stops, because 4097 is not re-sent. Another
                // send of 4097 is needed to restart it.
                if (activity.robotData.isOnline()) {
                    String durationText = String.valueOf(activity.robotData.getWorkTimeMinutes());
                    activity.workTimeText.setText(durationText);
                    // 10 * 1000 ms is ten seconds between refreshes.
                    this.sendEmptyMessageDelayed(4097, 10 * 1000);
                }
                break;
            case 4098:
                activity.dismissProgress();
                if (!activity.isBusy) {
                    ToastUtil.show(activity, R.string.operate_failed);
                }
                break;
        }
    }
}
