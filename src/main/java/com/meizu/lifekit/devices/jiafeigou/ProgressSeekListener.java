/*
 * Drives seeking in history video from the seek bar. Touching the bar sets the activity's
 * isStatusChecking flag. Progress changes then update the time label. Releasing the bar plays
 * history from the chosen point and posts message 23 after one second.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.widget.SeekBar;

import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.TimeFormatter;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {


    final KanJiaWangActivity activity;

    ProgressSeekListener(KanJiaWangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label follows the bar only while isStatusChecking is set.
        if (activity.isStatusChecking) {
            activity.currentTimeView.setText(TimeFormatter.formatDuration((long) progress));
            Logger2.debug(KanJiaWangActivity.TAG, "onProgressChanged ===  = " + progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.isStatusChecking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The offset is bar progress plus the begin time of the video at currentIndex, e.g.
        // progress 30 on a video beginning at 1000 gives 1030.
        activity.videoTimeOffset = ((long) seekBar.getProgress()) + activity.videoList.get(activity.currentIndex).getBeginTime();
        activity.playHistoryVideo(activity.jfgCommand, activity.videoTimeOffset);
        activity.workerHandler.sendEmptyMessageDelayed(23, 1000);
    }
}
