/*
 * Callback that ignores both success and failure, for requests whose outcome needs no handling.
 */
package com.meizu.lifekit.devices.jiafeigou;

import com.talririo.jfglibrary.interfaces.CallBack;

class NoOpCallBack implements CallBack {
    final KanJiaWangActivity activity;

    NoOpCallBack(KanJiaWangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object... args) {
    }

    @Override
    public void onFailure(Object... args) {
    }
}
