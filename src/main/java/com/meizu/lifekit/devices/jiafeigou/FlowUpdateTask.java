/*
 * Applies one stream speed report to the activity's playback screen. The speed is shown first. A
 * stalled report counts down the activity's retryCount and switches to a failure state when it
 * runs out. A live report restores the connected state and, for history video, seeks to the
 * reported play time.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.NetworkUtil2;
import com.meizu.lifekit.utils.common.ToastUtil;

class FlowUpdateTask implements Runnable {
    final KanJiaWangActivity activity;
    final int speed;
    final String playTime;


    FlowUpdateTask(KanJiaWangActivity activity,int speed,String playTime) {
        this.activity=activity;
        this.speed=speed;
        this.playTime=playTime;
    }

    @Override
    public void run() {
        // Speed is shown as a plain number with a k/s suffix, e.g. 120 becomes "120k/s".
        activity.tipView.setText(this.speed + "k/s");
        Logger2.debug(KanJiaWangActivity.TAG, "mTvFlow = " + activity.tipView.getText().toString());
        Logger2.debug(KanJiaWangActivity.TAG, " COST = " + activity.retryCount);
        if (this.speed <= 0) {
            // Example: once a positive report has set retryCount to 12, the twelfth report in a
            // row with speed 0 or less brings it to 0 and triggers the failure state below.
            activity.retryCount--;
            if (activity.retryCount <= 0) {
                if (activity.jfgConfigManager.canUseDevice(activity.jfgCommand, activity.jfgDevice)) {
                    activity.showConnectFailure();
                    activity.connectFailView.setVisibility(View.GONE);
                    activity.pauseVideo(activity.jfgCommand);
                } else {
                    activity.connectFailView.setVisibility(View.VISIBLE);
                }
                activity.hideSeekBar();
                activity.hideProgress();
                ToastUtil.show(activity.context, R.string.kanjiawang_no_network);
                activity.surfaceCoverView.setVisibility(View.VISIBLE);
                // The grid is hidden and the status set to disconnected only when the phone itself
                // has no connection.
                if (!NetworkUtil2.isConnected(activity.context)) {
                    activity.gridView.setVisibility(View.GONE);
                    activity.setStatusText(R.string.disconnected_status);
                }
            }
        } else {
            // Seeks only for history video, and only while no seek is pending and the seek bar is
            // not being dragged, so a report does not override a user seek.
            if (activity.jfgConfigManager.canUseDevice(activity.jfgCommand, activity.jfgDevice) && activity.isHistoryVideo && !activity.isSeekPending && !activity.isStatusChecking) {
                Logger2.info(KanJiaWangActivity.TAG, "mVideoPlayTime = " + activity.historyStartTime);
                // playTime must be a decimal number; Long.valueOf throws NumberFormatException
                // otherwise.
                activity.seekToTime(Long.valueOf(this.playTime));
            }
            activity.connectFailView.setVisibility(View.GONE);
            activity.findViewById(R.id.relative_layout_video_shade).setVisibility(View.VISIBLE);
            activity.retryCount = 12;
            activity.disconnectView.setVisibility(View.GONE);
            activity.setStatusText(R.string.connected_status);
            activity.hideProgress();
            activity.hideConnectFailure();
        }
    }
}
