/*
 * Main-thread handler for the timing task activity's five-second request timeout. When the timeout
 * arrives while the request is still open it shows a toast, and in every case it then closes the
 * dialog through hideLoading, which also marks the request finished.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.os.Handler;
import android.os.Message;

import com.meizu.lifekit.utils.common.ToastUtil;

class TimeoutHandler extends Handler {
    final static int MSG_REQUEST_TIMEOUT = 0x02;

    final CleaningRobotTimingTaskActivity activity;

    TimeoutHandler(CleaningRobotTimingTaskActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case MSG_REQUEST_TIMEOUT:
                if (!activity.requestFinished) {
                    ToastUtil.show(activity, "请求超时,请检查网络");
                }
                activity.hideLoading();
                break;
        }

    }
}
