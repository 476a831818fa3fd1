/*
 * Hides the player's video shade view once the animation it is attached to has finished playing;
 * the start and repeat callbacks do nothing.
 */
package com.meizu.lifekit.devices.mehome;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final MeHomeActivity activity;

	HideAnimationListener(MeHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the shade also stops taking layout space and touches
		// after the animation ends.
		activity.videoShade.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
