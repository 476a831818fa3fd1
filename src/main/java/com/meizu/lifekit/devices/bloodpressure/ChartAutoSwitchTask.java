/*
 * Drives the chart preview: each run advances the view's shared previewStep counter, swaps the
 * data set, and reposts itself. It keeps looping until its callbacks are removed from the view.
 */
package com.meizu.lifekit.devices.bloodpressure;

class ChartAutoSwitchTask implements Runnable {

    final BloodColumnChartView chartView;

    ChartAutoSwitchTask(BloodColumnChartView chartView) {
        this.chartView = chartView;
    }

    // Alternates between the two preview data sets every two seconds.
    @Override
    public void run() {
        chartView.previewStep++;
        // A step of 1 shows previewLowData with 3 as setData's second argument; a step of 2 shows
        // previewHighData with 2.
        if(chartView.previewStep % 2 == 0){
            chartView.setData(chartView.previewHighData, 2);
        }else{
            chartView.setData(chartView.previewLowData, 3);
        }
        chartView.postDelayed(this, 2000);
    }


}
