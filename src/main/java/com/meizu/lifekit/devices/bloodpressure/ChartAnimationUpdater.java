/*
 * Runs on each frame of the chart's animator. It moves every displayed bar's topY and labelY from
 * the bar's bottomY toward the target values by the animated fraction, then redraws. For example,
 * bottomY 300 and a target topY of 100 at fraction 0.5 give 300 + 0.5 × (100 − 300) = 200.
 */
package com.meizu.lifekit.devices.bloodpressure;

import android.animation.ValueAnimator;

class ChartAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    final BloodColumnChartView chartView;

    ChartAnimationUpdater(BloodColumnChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float interpolatedTime = (Float) animation.getAnimatedValue();

        if (chartView.targetData != null && chartView.targetData.size() > 0) {
            // displayData must have at least as many entries as targetData, or get(i) throws.
            for(int i =0; i< chartView.targetData.size();i++){
                chartView.displayData.get(i).topY = chartView.targetData.get(i).bottomY +
                        interpolatedTime * (chartView.targetData.get(i).topY
                                - chartView.targetData.get(i).bottomY);
                chartView.displayData.get(i).labelY = chartView.targetData.get(i).bottomY +
                        interpolatedTime * (chartView.targetData.get(i).labelY
                                - chartView.targetData.get(i).bottomY);
            }
        }
        // The view is invalidated even when there is no target data.
        chartView.invalidate();
    }
}
