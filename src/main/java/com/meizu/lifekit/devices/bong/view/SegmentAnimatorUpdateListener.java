/*
 * Draws a HeartRateAnimationView path progressively. On each animator frame it copies the first
 * fraction of the measured path into animatedPath and redraws.
 */
package com.meizu.lifekit.devices.bong.view;

import android.animation.ValueAnimator;

class SegmentAnimatorUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final HeartRateAnimationView view;

    SegmentAnimatorUpdateListener(HeartRateAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Multiplies the animated value by the path length, so a value of 0.25 on a 400-unit path
        // takes the first 100 units.
        float length = ((Float) valueAnimator.getAnimatedValue()).floatValue() * view.pathMeasure.getLength();
        // getSegment appends to animatedPath instead of replacing it. HeartRateAnimatorListener
        // resets the path on each repeat.
        view.pathMeasure.getSegment(0.0F, length, view.animatedPath, true);
        view.invalidate();
    }
}
