/*
 * Turns connection outcomes into UI reactions on ConnectSettingActivity; GoodDriverConnectListener
 * posts these outcomes as message codes. The handler is built without a Looper, so it runs on the
 * looper of the thread that creates it.
 */
package com.meizu.lifekit.devices.gooddriver.addflow;

import android.os.Handler;
import android.os.Message;

import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;

class ConnectResultHandler extends Handler {

    final ConnectSettingActivity activity;

    ConnectResultHandler(ConnectSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger2.debug(activity.simpleName, "handleMessage " + msg.what);
        switch (msg.what) {
            // Code 5120 comes from onStop: close the progress dialog and ask the user to retry
            // binding.
            case 5120:
                activity.dismissProgressDialog();
                ToastUtil.show(activity, "连接失败，请重新尝试绑定！");
                break;
            // Code 4864 comes from onStart, and only the dialog is closed.
            case 4864:
                activity.dismissProgressDialog();
                break;
            default:
                break;
        }
    }
}
