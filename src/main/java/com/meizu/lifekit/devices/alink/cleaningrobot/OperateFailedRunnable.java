/*
 * Ends a pending operation as failed. It sets isBusy so the 4098 message skips its own toast,
 * dismisses progress and shows the generic failure toast once.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.ToastUtil;

class OperateFailedRunnable implements Runnable {

    final CleaningRobotActivity activity;

    OperateFailedRunnable(CleaningRobotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isBusy = true;
        activity.dismissProgress();
        ToastUtil.show(activity, R.string.operate_failed);
    }
}
