/*
 * Handles the result of the forced bind that BindCallBack issues after failure code 8, reusing
 * that callback's activity and success path.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import com.talririo.jfglibrary.interfaces.CallBack;
import com.meizu.lifekit.utils.common.Logger2;

class ForceBindCallBack implements CallBack {
    final BindCallBack bindCallBack;

    ForceBindCallBack(BindCallBack callBack) {
        bindCallBack = callBack;
    }

    @Override
    public void onFailure(Object... obj) {
        int ret = (int) obj[0];
        Logger2.debug(KanjiaWangWifiActivity.TAG, "再次绑定失败");
        // Any failure code reschedules message 24580, which rebinds without force.
        bindCallBack.activity.handler.sendEmptyMessageDelayed(24580, 1000);
    }

    @Override
    public void onSucceed(Object... obj) {
        Logger2.debug(KanjiaWangWifiActivity.TAG, "强制绑定成功");
        // Delegating to BindCallBack stops the handler thread the same way a normal bind does.
        bindCallBack.onSucceed(obj);
    }
}
