/*
 * Carries an int array to HeartRateGraphView.setDataDelay when run. Call setData first, or run
 * passes null.
 */
package com.meizu.lifekit.devices.bong.view;

class DataDelayRunnable implements Runnable {
    final HeartRateGraphView view;
    private int data[];

    DataDelayRunnable(HeartRateGraphView view) {
        this.view = view;
    }

    public void setData(int[] data) {
        this.data = data;
    }

    @Override
    public void run() {
        view.setDataDelay(data);
    }
}
