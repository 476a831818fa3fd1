/*
 * Runs one Detector off the calling thread, then notifies the callback and frees DetectManager's
 * task slot.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.bluetooth.DeviceConnect;

final class DetectThread extends Thread {
    private final DeviceConnect device;
    final DetectManager owner;
    private final boolean reconnect;
    private final DetectCallback callback;
    private final Detector task;

    DetectThread(DetectManager detectManager, DeviceConnect deviceConnect, Detector detector, boolean recon, DetectCallback detectCallback) {
        this.owner = detectManager;
        this.device =deviceConnect;
        this.task = detector;
        this.reconnect = recon;
        this.callback = detectCallback;
    }

    @Override
    public final void run() {
        // The idle state has to be read before detection, because the close decision below uses
        // the state from before the run.
        boolean n_Status =this.device.getSession().isIdle();

        this.task.detect();

        // close the device again only if it was idle before detection and no reconnect was requested
        if ((!this.reconnect) && (n_Status)) {
            this.device.close();
        }

        // onFinish runs before the slot is cleared, so a detect call made from inside onFinish
        // still returns false.
        this.callback.onFinish();
        synchronized (this.owner.lock) {
            this.owner.task = null;
        }
    }
}
