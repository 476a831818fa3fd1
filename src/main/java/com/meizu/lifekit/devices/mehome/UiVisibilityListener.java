/*
 * Re-applies the stored video surface size and parameters from the activity whenever the system UI
 * becomes fully visible again.
 */
package com.meizu.lifekit.devices.mehome;

import android.view.View;

class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
	final MeHomeActivity activity;

	UiVisibilityListener(MeHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		// A visibility value of 0 means no system UI flags are set, so the system bars are back on
		// screen and the surface is sized again.
		if (visibility == 0)
			activity.setSurfaceSize(activity.surfaceWidth, activity.surfaceHeight, activity.videoParamS, activity
				.videoParamR, activity.videoParamU, activity.videoParamT);
	}
}
