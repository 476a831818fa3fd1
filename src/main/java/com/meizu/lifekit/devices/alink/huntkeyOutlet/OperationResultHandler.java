/*
 * A Handler that acts as the timeout for outlet operations. showProgress posts MSG_OPERATE_FAILED
 * with a five-second delay, and hideProgress removes it. If the message fires first, a failure
 * toast is shown and the progress dialog is closed.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.os.Handler;
import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.ToastUtil;

class OperationResultHandler extends Handler {

    final static int MSG_OPERATE_FAILED = 0X02;

    final OutletTimingTaskActivity activity;

    OperationResultHandler(OutletTimingTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_OPERATE_FAILED:
                // operationFinished becomes true only in hideProgress, which also removes this
                // message.
                if (!activity.operationFinished) {
                    ToastUtil.showToast(activity, R.string.operate_failed);
                }
                activity.hideProgress();
                break;
        }
    }
}
