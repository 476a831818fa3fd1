/*
 * Full-screen counterpart of FlowUpdateRunnable, run on the UI thread for each traffic report. A
 * positive flow hides the cover, resets speedJudge to 10 and, if audio is not yet on, posts
 * message 32769 to FullScreenSpeakHandler after 500 ms. Non-positive flows count speedJudge down,
 * and at zero or below playback stops and the failure view appears.
 */
package com.meizu.lifekit.devices.jiafeigou.phone;

import android.view.View;

class FullScreenFlowRunnable implements Runnable {
    final KjwPhoneFullScreenActivity activity;
    final int flow;

    FullScreenFlowRunnable(KjwPhoneFullScreenActivity activity, int flow) {
        this.activity = activity;
        this.flow = flow;
    }

    @Override
    public void run() {
        //设置界面的回调
        if (flow > 0) {//流量大于0说明视频互动开始接收

            activity.speedJudge = 10;
            activity.coverView.setVisibility(View.GONE);
            if (!activity.speakVoiceEnabled) {
                //连接上后，延迟500毫秒打开音频
                activity.handler.sendEmptyMessageDelayed(32769, 500);
            }
        } else {
            activity.speedJudge--;
            if (activity.speedJudge <= 0) {
                activity.coverView.setVisibility(View.VISIBLE);
                activity.jfgCommand.stopPlay();
                activity.showConnectFailure();
            }
        }
    }
}
