/*
 * Turns the distance seek bar into an RSSI threshold on the band whenever the user drags it.
 */
package com.meizu.lifekit.devices.bong;

import android.util.Log;
import android.widget.SeekBar;

import com.meizu.lifekit.devices.bong.sync.BongManager2;

class DistanceSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BongSettingActivity activity;

    DistanceSeekListener(BongSettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Maps 0 to 100 onto -100 to -40 with integer division: progress 50 gives 50*60/100 -
            // 100 = -70, and progress 1 gives 0 - 100 = -100.
            int realProgress = progress * 60 / 100 - 100;
            BongManager2.getInstance().setRssiThreshold(realProgress);
        } else {
            // Changes made in code only log, so setting the bar in code never writes a threshold.
            Log.w(activity.simpleName, "adjust distance seek bar not from user");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
