/*
 * Drives seeking on the video screen. Touching the bar sets isHistory, which lets
 * onProgressChanged show the dragged position as a time. Releasing the bar starts history playback
 * at the chosen point, and after 2 seconds message 3 clears isHistory again through
 * controlHandler.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.widget.SeekBar;

import com.meizu.lifekit.utils.common.TimeUtil;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final KjwViewVideoActivity activity;

    SeekBarListener(KjwViewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (activity.isHistory) {
            activity.currentTimeText.setText(TimeUtil.formatDuration(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.isHistory = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long progress = seekBar.getProgress();
        // Bar progress is an offset from videoTime; with videoTime 1000 and progress 30, playback
        // starts at 1030.
        activity.currentPlayTime = progress + activity.videoTime;
        activity.playHistoryVideo(activity.currentPlayTime);
        activity.controlHandler.sendEmptyMessageDelayed(3, 2000L);
    }
}
