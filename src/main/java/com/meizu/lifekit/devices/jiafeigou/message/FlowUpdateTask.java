/*
 * Applies one traffic-rate reading to the video screen. It shows the rate as "k/s" and uses the
 * static field initialPosition to count zero readings. When that counter runs out, it stops
 * playback and shows the failure view. A positive reading resets the counter to 10, hides the
 * loading and failure views, marks the transport ready and, outside history mode, advances
 * progress to the value parsed from uri. It touches views, so it has to run on the UI thread.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;

class FlowUpdateTask implements Runnable {
    final KjwViewVideoActivity activity;
    final int flow;
    final String uri;

    FlowUpdateTask(KjwViewVideoActivity activity, int flow, String uri) {
        this.activity = activity;
        this.flow = flow;
        this.uri = uri;
    }

    @Override
    public void run() {
        activity.tipView.setText(flow + "k/s");
        activity.seekOffset = flow;
        Logger2.debug(activity.TAG, "mTvFlow = " + activity.tipView.getText().toString());
        Logger2.debug(activity.TAG, " COST = " + KjwViewVideoActivity.initialPosition);
        // counts down the updates without traffic before giving up
        if (flow <= 0) {
            // Starting from 10, ten zero readings bring the counter to 0 and trigger the failure
            // path. Because the counter is static, it is shared by every instance of the activity.
            --KjwViewVideoActivity.initialPosition;
            if (KjwViewVideoActivity.initialPosition == 0) {
                Logger2.debug(activity.TAG, "网络不好，请稍后在试");
                ToastUtil.show(activity.context, R.string.kanjiawang_no_network);
                activity.jfgCommand.stopPlay();
                activity.showConnectFailure();
                activity.hideLoading();
                activity.pausePlayback();
                // Reset after a failure so that the next playback attempt gets a full ten readings
                // again.
                KjwViewVideoActivity.initialPosition = 10;
            }
        } else {
            Logger2.debug(activity.TAG, "网络ok");
            KjwViewVideoActivity.initialPosition = 10;
            activity.hideLoading();
            activity.hideConnectFailure();
            activity.isTransportReady = true;
            if (!activity.isHistory) {
                // uri must hold a decimal number here, otherwise Long.valueOf throws
                // NumberFormatException.
                activity.updateProgress(Long.valueOf(uri));
            }
        }
        // While loading has not begun, message 1 goes to controlHandler, the code that
        // VideoPlayHandler treats as a request to start playback.
        if (!activity.isLoading) {
            activity.controlHandler.sendEmptyMessage(1);
        }
    }
}
