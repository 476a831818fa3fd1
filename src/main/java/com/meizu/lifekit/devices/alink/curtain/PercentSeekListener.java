/*
 * Sends the curtain to the position chosen on the seek bar once the user lifts their finger.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.util.Log;
import android.widget.SeekBar;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.ToastUtil;

class PercentSeekListener implements SeekBar.OnSeekBarChangeListener {
	private int lastProgress;
	private boolean enabled;

	final CurtainActivity activity;
	
	PercentSeekListener(CurtainActivity activity) {
		this.activity = activity;
		enabled = true;
		lastProgress = 0;
	}
	
	public void setEnabled(boolean enable) { this.enabled = enable; }
	
	public boolean isEnabled() { return enabled; }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags update lastProgress, so programmatic updates from refreshView move the
		// label but are never sent.
		if (fromUser) lastProgress = progress;
        activity.percentTextView.setProgressText(progress, String.valueOf(progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.e(activity.TAG, "onStartTrackingTouch");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.e(activity.TAG, "onStopTrackingTouch");
		// With no network or an offline curtain, a toast shows and refreshView puts the bar back
		// to the stored state.
		if ((!NetworkUtil.isNetworkAvailable(activity)) || (!activity.curtainData.isOnline())) {
			ToastUtil.showToast(activity, R.string.operate_failed);
			activity.refreshView();
		} else {
			// While the device is busy the move is refused. Otherwise the position is sent, a
			// refresh is scheduled, and the listener stays disabled until setEnabled(true) is
			// called.
			if (!activity.device.isBusy()) {
				Log.e(activity.TAG, "setOpenedPersentage  " + lastProgress);
			    activity.device.setScrollPosition(lastProgress);
			    activity.scheduleRefresh();
			    setEnabled(false);
			} else {
				activity.refreshView();
				ToastUtil.showToast(activity, R.string.operation_too_frequently);
			}
		}
	}
}
