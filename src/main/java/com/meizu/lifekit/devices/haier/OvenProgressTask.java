/*
 * Timer task that posts the next progress value, from 0 up to 100, as message 4100 on each tick.
 * Past 100 it keeps firing but posts nothing.
 */
package com.meizu.lifekit.devices.haier;

import java.util.TimerTask;

class OvenProgressTask extends TimerTask {
    final OvenHandler handler;
    int progress = 0;

    OvenProgressTask(OvenHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (progress <= 100) {
            handler.activity.deviceListHandler.obtainMessage(4100, progress).sendToTarget();
            progress++;

        }
    }
}
