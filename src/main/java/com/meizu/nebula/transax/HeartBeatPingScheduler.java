/*
 * Alarm callback that posts a fresh HeartBeatPingTask to the session's handler, so the ping is
 * sent from there rather than from the alarm callback.
 */
package com.meizu.nebula.transax;

class HeartBeatPingScheduler implements Runnable {
    final HeartBeatManager outer;

    HeartBeatPingScheduler(HeartBeatManager heartBeatManager) {
        this.outer = heartBeatManager;
    }

    @Override
    public void run() {
        this.outer.transaction.config.transport.post(new HeartBeatPingTask(this));
    }
}
