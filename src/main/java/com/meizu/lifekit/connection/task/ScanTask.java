/*
 * Status 2 task: starts the task manager's periodic scan and check jobs and disconnects every
 * device in the default group. It then schedules StopScanTask to disconnect them again 2000 ms
 * later.
 */
package com.meizu.lifekit.connection.task;

import com.meizu.lifekit.utils.common.TaskScheduler;

class ScanTask implements Runnable {
    final CoreDataManager owner;

    ScanTask(CoreDataManager owner0) {
        this.owner = owner0;
    }

    public void run() {
        this.owner.taskManager.start();

        CoreDataManager.getDefaultStore().disconnectAll();
        TaskScheduler.getInstance().schedule(new StopScanTask(this), 2000L);
    }
}
