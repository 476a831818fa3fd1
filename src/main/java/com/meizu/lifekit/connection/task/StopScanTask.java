/*
 * Scheduled by ScanTask to run 2000 ms later, repeating disconnectAll on the default device group.
 */
package com.meizu.lifekit.connection.task;

class StopScanTask implements Runnable {
    final ScanTask scanTask;

    StopScanTask(ScanTask scanTask) {
        this.scanTask = scanTask;
    }

    public void run() {
        CoreDataManager.getDefaultStore().disconnectAll();
    }
}
