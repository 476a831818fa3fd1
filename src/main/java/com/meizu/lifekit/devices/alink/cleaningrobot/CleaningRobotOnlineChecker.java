/*
 * Runnable that marks the robot activity busy, then either pushes pending changes through its
 * controller when the robot reports online, or closes the progress indicator and shows an
 * operation-failed toast.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.ToastUtil;

class CleaningRobotOnlineChecker implements Runnable {
    final CleaningRobotActivity activity;

    CleaningRobotOnlineChecker(CleaningRobotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isBusy = true;
        if (activity.robotData.isOnline()) {
            activity.robotController.notifyChanges();
        } else {
            activity.dismissProgress();
            ToastUtil.show(activity, R.string.operate_failed);
        }
    }
}
