/*
 * Seeks the player when the user lets go of the progress bar, then schedules the player controls
 * to hide again.
 */
package com.meizu.lifekit.devices.mehome;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final MeHomeActivity activity;

	ProgressSeekListener(MeHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (activity.libVlc != null) {
			// The bar position is scaled to the media length: progress 250 of max 1000 with a
			// 120000 ms length gives 250 * 120000 / 1000 = 30000 ms. Multiplying before dividing
			// keeps the long arithmetic exact.
			long current = seekBar.getProgress();
			long total = activity.libVlc.getLength();
			long max = seekBar.getMax();
			activity.libVlc.setTime(current * total / max);
			activity.resumeVideo();
		} else {
			// Without a player there is nothing to seek, so the bar jumps back to the start.
			seekBar.setProgress(0);
		}
		activity.scheduleHideUi();
	}
}
