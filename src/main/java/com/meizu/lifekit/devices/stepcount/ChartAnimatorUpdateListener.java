/*
 * Drives the bar chart's animation by blending each bar from its start value to its target value
 * on every animator frame, then redrawing.
 */
package com.meizu.lifekit.devices.stepcount;

import android.animation.ValueAnimator;

class ChartAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final StepBarChartViewNew chartView;

    ChartAnimatorUpdateListener(StepBarChartViewNew stepBarChartViewNew) {
        this.chartView = stepBarChartViewNew;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, since the cast would fail for any other type.
        float process = (Float) animator.getAnimatedValue();
        for (int i = 0; i < this.chartView.targetValues.length; i++) {
            // Linear blend: start 100, target 300 and process 0.5 give 100 + 200 × 0.5 = 200. The
            // currentValues and startValues arrays must be at least as long as targetValues.
            this.chartView.currentValues[i] = this.chartView.startValues[i]
                    + (this.chartView.targetValues[i] - this.chartView.startValues[i]) * process;
        }
        this.chartView.invalidate();
    }
}
