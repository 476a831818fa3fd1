/*
 * Shows the video shade when its animation starts and schedules the controls to hide when it ends.
 * It is the counterpart of HideAnimationListener.
 */
package com.meizu.lifekit.devices.mehome;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
	final MeHomeActivity activity;

	ShowAnimationListener(MeHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Made visible at the start, not the end, so the shade can be seen while it animates in.
		activity.videoShade.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.scheduleHideUi();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
