package com.meizu.lifekit.devices.stepcount;

/**
 * Starts the chart view's shared animator when posted, so the animation begins after any queued
 * view work.
 */
class ChartStartRunnable implements Runnable {
    final StepBarChartViewNew chartView;

    ChartStartRunnable(StepBarChartViewNew stepBarChartViewNew) {
        this.chartView = stepBarChartViewNew;
    }

    @Override
    public void run() {
        this.chartView.animator.start();
    }
}
