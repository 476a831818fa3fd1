/*
 * Hides the video screen's loading view on message 2 and ignores every other code. No looper is
 * passed to it, so it binds to the looper of the thread that creates it.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.os.Handler;
import android.os.Message;

class VideoRetryHandler extends Handler{

    final KjwViewVideoActivity activity;

    VideoRetryHandler(KjwViewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                activity.hideLoading();
                break;
        }
    }
}
