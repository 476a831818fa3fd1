/*
 * A ProgressCallback for ConfigProgressActivity. When the work finishes it switches the screen to
 * its progress state, shows each percentage as an integer, and at 100 or more starts forwardIntent
 * if one is set and closes the activity.
 */
package com.meizu.lifekit.devices;

import android.view.View;

import com.meizu.lifekit.R;

class VideoLoaderThread implements ProgressCallback {

	final ConfigProgressActivity activity;

	VideoLoaderThread(ConfigProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
				activity.connectFailureView.setVisibility(View.GONE);
				activity.titleView.setText(R.string.connected_device);
				activity.progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onProgressUpdate(float progress) {
		// The value is truncated, not rounded: 99.7 shows "99". Any call at or above 100 finishes
		// the activity.
		activity.progressNumView.setText(String.valueOf((int) progress));
		if (progress >= 100.0F) {
			if (activity.forwardIntent != null) {
				activity.startActivity(activity.forwardIntent);
			}
			activity.finish();
		}
	}

}
