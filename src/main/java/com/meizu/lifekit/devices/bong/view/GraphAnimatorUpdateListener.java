/*
 * Per-frame update for HeartRateGraphView. It maps the animated fraction both to the drawn part of
 * the graph path and to the index of the data point reached, then redraws.
 */
package com.meizu.lifekit.devices.bong.view;

import android.animation.ValueAnimator;

class GraphAnimatorUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final HeartRateGraphView view;

    GraphAnimatorUpdateListener(HeartRateGraphView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float length = view.pathMeasure.getLength();
        float fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Truncates the fraction divided by pointStep, so a fraction of 0.6 with a pointStep of
        // 0.25 gives 2.4 and an index of 2.
        view.currentPointIndex = (int) (fraction / view.pointStep);
        view.pathMeasure.getSegment(0.0F, fraction * length, view.animatedPath, true);
        view.invalidate();
    }
}
