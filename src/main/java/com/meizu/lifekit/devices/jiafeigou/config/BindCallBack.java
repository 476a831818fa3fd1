/*
 * Handles the result of a device bind request started by KanjiaWangWifiActivity.bindDevice.
 * Failure code 8 leads to a forced bind through ForceBindCallBack. Any other failure queues
 * another bind attempt on the activity's handler after one second. Success stops the activity's
 * handler thread, which ends the retry loop.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import com.talririo.jfglibrary.interfaces.CallBack;
import com.meizu.lifekit.utils.common.Logger2;

class BindCallBack implements CallBack {
    final KanjiaWangWifiActivity activity;
    final String cid;

    BindCallBack(KanjiaWangWifiActivity kanjiaWangWifiActivity, String cidValue) {
        activity = kanjiaWangWifiActivity;
        cid = cidValue;
    }

    @Override
    public void onFailure(Object... obj) {
        int ret = (int) obj[0];
        Logger2.debug(KanjiaWangWifiActivity.TAG, "obj[1]" + obj[1]);
        Logger2.debug(KanjiaWangWifiActivity.TAG, "绑定失败");
        Logger2.debug(KanjiaWangWifiActivity.TAG, "ret = " + ret);
        // Code 8 triggers a forced bind with the same cid. This callback is passed along so that a
        // forced success reuses onSucceed.
        if (ret == 8) {
            activity.jfgCommand.bindDevice(cid, cid, true, new ForceBindCallBack(this));
        } else {
            // Message 24580 makes ConfigHandler call bindDevice again once jfgCommand reports a
            // login.
            activity.handler.sendEmptyMessageDelayed(24580, 1000);
        }
    }

    @Override
    public void onSucceed(Object... obj) {
        Logger2.debug(KanjiaWangWifiActivity.TAG, "ret绑定成功");
        // quitSafely drops the delayed retry messages still queued on the looper. The null and
        // alive checks make a repeated quit harmless.
        if(activity.handlerThread != null&&
                activity.handlerThread.isAlive()){
            activity.handlerThread.quitSafely();
        }

    }
}
