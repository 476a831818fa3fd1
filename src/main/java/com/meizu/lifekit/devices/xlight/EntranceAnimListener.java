/*
 * When the demo's colour buttons have flown in, the current mode's check mark shows again if the
 * lamp is on.
 */
package com.meizu.lifekit.devices.xlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class EntranceAnimListener extends AnimatorListenerAdapter {
    final XlightDefaultActivity activity;

    EntranceAnimListener(XlightDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.selectedCheck != null && activity.powerOn) {
            activity.selectedCheck.setAlpha(1.0f);
        }
    }
}
