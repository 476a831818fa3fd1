/*
 * Alarm callback for the adaptive keep-alive check; it posts a fresh HeartBeatAdaptiveTask to the
 * session's handler instead of doing the work inline.
 */
package com.meizu.nebula.transax;

class HeartBeatAdaptiveScheduler implements Runnable {
    final HeartBeatManager outer;

    HeartBeatAdaptiveScheduler(HeartBeatManager heartBeatManager) {
        this.outer = heartBeatManager;
    }

    @Override
    public void run() {
        this.outer.transaction.config.transport.post(new HeartBeatAdaptiveTask(this));
    }
}
