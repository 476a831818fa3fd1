/*
 * Drives an IndicatorView animation by interpolating its currentPosition between startPosition and
 * targetPosition on every animator frame, then redrawing the view.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.animation.ValueAnimator;

class IndicatorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final IndicatorView indicatorView;

    IndicatorAnimatorListener(IndicatorView indicatorView) {
        this.indicatorView = indicatorView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator; an int-valued one would throw
        // ClassCastException. Example: start 10, target 50 and fraction 0.25 give a position of
        // 20.
        float fraction = (float) animation.getAnimatedValue();
        // fraction 从 0 到 1，所以 currentPosition = startPosition + (targetPosition - startPosition) * fraction
        indicatorView.currentPosition = indicatorView.startPosition + (indicatorView.targetPosition - indicatorView.startPosition) * fraction;
        if (fraction >= 1) {
            // 动画结束
            indicatorView.mode = 1;
        }
        indicatorView.invalidate();
    }
}
