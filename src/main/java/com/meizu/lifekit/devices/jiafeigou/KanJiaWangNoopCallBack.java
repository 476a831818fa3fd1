/*
 * CallBack that ignores both success and failure, for library calls whose result the live-view
 * screen doesn't act on.
 */
package com.meizu.lifekit.devices.jiafeigou;

import com.talririo.jfglibrary.interfaces.CallBack;

class KanJiaWangNoopCallBack implements CallBack {

    final KanJiaWangActivity activity;
    KanJiaWangNoopCallBack(KanJiaWangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Object... objects) {
        //nothing to do
    }

    @Override
    public void onSucceed(Object... objects) {
        //nothing to do
    }
}
