/*
 * CallBack for the full-screen player that only logs whether a library call succeeded or failed;
 * the returned values are ignored.
 */
package com.meizu.lifekit.devices.jiafeigou;

import com.talririo.jfglibrary.interfaces.CallBack;
import com.meizu.lifekit.utils.tools.Logger2;

class KjwFullScreenCallBack implements CallBack{

    final KjwFullScreenActivity activity;
    KjwFullScreenCallBack(KjwFullScreenActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFailure(Object... rets) {
        Logger2.info(KjwFullScreenActivity.logTag,"====fail=====");
    }

    @Override
    public void onSucceed(Object... rets) {
        Logger2.info(KjwFullScreenActivity.logTag,"====success=====");
    }
}
