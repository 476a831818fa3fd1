/*
 * Seek bar handling for the full-screen player. Touching the bar sets isStopped, and while it is
 * set, progress changes only update the time label. On release, playback restarts at the chosen
 * point and isStopped is cleared two seconds later by message 36867. If the device is unusable,
 * isStopped is cleared at once and a no-network toast is shown.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.widget.SeekBar;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.tools.Logger2;
import com.meizu.lifekit.utils.tools.TimeFormatter;
import com.meizu.lifekit.utils.tools.ToastUtil;

class KjwSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final KjwFullScreenActivity activity;
    KjwSeekBarListener(KjwFullScreenActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(activity.isStopped){
            activity.currentTimeView.setText(TimeFormatter.formatTime(progress));
            Logger2.debug(KjwFullScreenActivity.logTag, "onProgressChanged  = " + progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        activity.isStopped=true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is an offset from startVideoTime; for example, a start of 1000 and a progress
        // of 120 restart playback at 1120.
        long endTime = seekBar.getProgress();
        activity.currentPlayTime = endTime + activity.startVideoTime;
        if (activity.deviceManager.canUseDevice(activity.jfgCommand, activity.device)) {
            activity.startPlayback(activity.isHistoryVideo, activity.currentPlayTime);
            activity.handler.sendEmptyMessageDelayed(36867, 2000L);
        } else {
            activity.isStopped = false;
            ToastUtil.show(activity.context, R.string.kanjiawang_no_network);
        }

    }
}
