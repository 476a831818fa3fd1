/*
 * Handles playback-control messages for the video screen on the looper it is given. Message 1
 * calls playVideo, then either starts history playback at videoTime and sets isLoading, or, if
 * isLoading was already set, re-posts itself after 500 ms. Message 3 clears isHistory, ending the
 * seek state that SeekBarListener sets.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meizu.lifekit.utils.common.Logger2;

class VideoPlayHandler extends Handler {

    final KjwViewVideoActivity activity;

    VideoPlayHandler(KjwViewVideoActivity activity, Looper main) {
        super(main);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.jfgCommand.playVideo(activity.mac, true);
                Logger2.info(activity.TAG, "mDeviceCid = " + activity.mac);
                if (!activity.isLoading) {
                    Logger2.info(activity.TAG, "mStart = " + activity.isTransportReady);
                    activity.playHistoryVideo(activity.videoTime);
                    activity.isLoading = true;
                } else {
                    // playVideo above still runs on every re-post, before this check.
                    activity.controlHandler.sendEmptyMessageDelayed(1, 500L);
                    Logger2.info(activity.TAG, "mStart = " + activity.isLoading);
                }
                break;

            case 3:
                activity.isHistory = false;
                break;
        }
    }
}
