/*
 * Scheduled by ReconnectTask for 2000 ms later; repeats connectAll on the default device group.
 */
package com.meizu.lifekit.connection.task;

class ReconnectStopTask implements Runnable {

    final ReconnectTask reconnectTask;

    ReconnectStopTask(ReconnectTask reconnectTask) {
        this.reconnectTask = reconnectTask;
    }

    public void run() {
        CoreDataManager.getDefaultStore().connectAll();
    }
}
