/*
 * Applies one traffic report from KjwPhoneActivity.onChange on the UI thread, reading and writing
 * the activity's package-private fields directly. A positive flow shows the video, resets the
 * speedJudge countdown to 10 and, while speakVoiceEnabled is false, posts message 36865 to
 * SpeakVoiceHandler after 500 ms. A non-positive flow counts down instead and, at zero, stops
 * playback and shows the failure view.
 */
package com.meizu.lifekit.devices.jiafeigou.phone;

import android.view.View;

import com.meizu.lifekit.utils.common.Logger2;

class FlowUpdateRunnable implements Runnable {
    final KjwPhoneActivity activity;
    final int flow;

    FlowUpdateRunnable(KjwPhoneActivity activity, int flow) {
        this.activity = activity;
        this.flow = flow;
    }

    @Override
    public void run() {

        activity.flowText.setText(flow + "k/s");
        Logger2.log(KjwPhoneActivity.TAG, "intFlow = " + flow);
        Logger2.log(KjwPhoneActivity.TAG, "mSpeedJudge = " + activity.speedJudge);
        //设置界面的回调
        if (flow > 0) {//流量大于0说明视频互动开始接收

            activity.speedJudge = 10;
            activity.videoLayout.setVisibility(View.VISIBLE);
            activity.coverView.setVisibility(View.GONE);
            if (!activity.speakVoiceEnabled) {
                //连接上后，延迟500毫秒打开音频
                activity.handler.sendEmptyMessageDelayed(36865, 500);
            }
        } else {
            Logger2.log(KjwPhoneActivity.TAG, "mSpeedJudge = " + activity.speedJudge);
            activity.speedJudge--;
            // Starting from 10, ten non-positive reports in a row bring the counter to 0. Each
            // further one goes below zero and repeats this teardown until a positive report resets
            // it.
            if (activity.speedJudge <= 0) {
                Logger2.log(KjwPhoneActivity.TAG, "mSpeedJudge = " + activity.speedJudge);
                activity.coverView.setVisibility(View.VISIBLE);
                activity.jfgCommand.stopPlay();
                activity.jfgCommand.removeRendeView();
                activity.showConnectFailure();
            }
        }
    }
}
