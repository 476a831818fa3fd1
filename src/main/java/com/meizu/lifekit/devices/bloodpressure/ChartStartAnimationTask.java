/*
 * Starts the chart view's shared animator, so the start can be posted or delayed through the
 * view's message queue.
 */
package com.meizu.lifekit.devices.bloodpressure;

class ChartStartAnimationTask implements Runnable {

    final BloodColumnChartView chartView;

    ChartStartAnimationTask(BloodColumnChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void run() {
        chartView.animator.start();
    }

}
