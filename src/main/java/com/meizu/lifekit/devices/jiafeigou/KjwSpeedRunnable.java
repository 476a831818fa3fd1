/*
 * Carries one speed sample and a playback time offset, and applies them to the full-screen
 * player's views. It shows the speed as "N k/s" and keeps history playback at the reported offset
 * unless the user is dragging the seek bar. Consecutive non-positive speeds count down retryLimit
 * toward a failure state and a restart. A positive speed restores the budget and clears the
 * loading and failure views.
 */
package com.meizu.lifekit.devices.jiafeigou;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.tools.Logger2;
import com.meizu.lifekit.utils.tools.ToastUtil;

class KjwSpeedRunnable implements Runnable {

    final KjwFullScreenActivity activity;
    final int speed;
    final String videoTimeOffset;
    KjwSpeedRunnable(KjwFullScreenActivity activity, int speed, String videoTimeOffset) {
        this.activity = activity;
        this.speed = speed;
        this.videoTimeOffset = videoTimeOffset;
    }

    @Override
    public void run() {
        activity.tipView.setText(speed + "k/s");
        Logger2.info(KjwFullScreenActivity.logTag, "mIsHistoryVideo = " + activity.isHistoryVideo);
        Logger2.info(KjwFullScreenActivity.logTag, "mTouchFinish = " + String.valueOf(activity.isStopped));
        // The offset string must parse as a long here, or Long.valueOf throws.
        if (activity.isHistoryVideo && !activity.isStopped) {
            activity.seekToTime(Long.valueOf(videoTimeOffset));
        }
        // Each report of 0 or less lowers the budget. From 10, the tenth such report in a row
        // reaches 0 and runs the failure steps once; later reports push the count below 0 without
        // repeating them.
        if (speed <= 0) {
            activity.retryLimit--;
            if (activity.retryLimit == 0) {
                activity.showConnectFailure();
                activity.hideProgressViews();
                ToastUtil.show(activity.context, R.string.kanjiawang_no_network);
                activity.hideLoading();
                // After showing the failure state, playback is retried at currentPlayTime if the
                // device is still usable.
                if(activity.deviceManager.canUseDevice(activity.jfgCommand, activity.device)){
                    activity.startPlayback(activity.isHistoryVideo, activity.currentPlayTime);
                }else {
                    ToastUtil.show(activity.context, R.string.kanjiawang_no_network);
                }
            }
        } else {
            // Any positive speed restores the budget of 10 and shows the progress views only for
            // history playback.
            activity.retryLimit = 10;
            activity.hideLoading();
            activity.hideConnectFailure();
            if (activity.isHistoryVideo){
                activity.showProgressViews();
            }
        }
    }
}
