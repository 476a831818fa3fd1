/*
 * Lifecycle hooks for the HeartRateAnimationView animator. A cancel switches the view to its full
 * path and redraws it, each repeat empties animatedPath so the next pass starts from nothing, and
 * start and end only log.
 */
package com.meizu.lifekit.devices.bong.view;

import android.animation.Animator;
import android.util.Log;

class HeartRateAnimatorListener implements android.animation.Animator.AnimatorListener {
    final HeartRateAnimationView view;

    HeartRateAnimatorListener(HeartRateAnimationView heartRateAnimationView) {
        view = heartRateAnimationView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Log.e("HeartRate", "animation cancel");
        view.showFullPath = true;
        view.invalidate();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Log.e("HeartRate", "animation end");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        view.animatedPath.reset();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Log.e("HeartRate", "animation start");
    }
}
