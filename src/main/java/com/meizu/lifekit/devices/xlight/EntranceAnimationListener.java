/*
 * When the colour buttons have flown in, the check mark of the lamp's colour shows again.
 */
package com.meizu.lifekit.devices.xlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class EntranceAnimationListener extends AnimatorListenerAdapter {
    final XlightActivity activity;

    EntranceAnimationListener(XlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.checkedMark != null && activity.currentDevice != null && activity.currentDevice.getOnOffstate() > 0) {
            activity.checkedMark.setAlpha(1.0f);
        }
    }
}
