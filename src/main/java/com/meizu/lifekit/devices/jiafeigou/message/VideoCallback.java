/*
 * Callback for the video screen whose success and failure handlers are both empty, so any result
 * passed to it has no effect.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import com.talririo.jfglibrary.interfaces.CallBack;

class VideoCallback implements CallBack{

    final KjwViewVideoActivity activity;

    VideoCallback(KjwViewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Object... vars) {

    }

    @Override
    public void onSucceed(Object... vars) {

    }
}
