/*
 * Status 5 task: when ConnectionConfig.autoConnect is set, it connects the default group and
 * schedules ReconnectStopTask to connect it again 2000 ms later. The task manager's periodic jobs
 * are stopped whether or not autoConnect is set.
 */
package com.meizu.lifekit.connection.task;

import com.meizu.lifekit.connection.xlight.ConnectionConfig;
import com.meizu.lifekit.utils.common.TaskScheduler;

class ReconnectTask implements Runnable {

    final CoreDataManager owner;

    ReconnectTask(CoreDataManager owner0) {
        this.owner = owner0;
    }

    public void run() {
        if(ConnectionConfig.autoConnect) {
            CoreDataManager.getDefaultStore().connectAll();

            TaskScheduler.getInstance().schedule(new ReconnectStopTask(this), 2000L);
        }
        this.owner.taskManager.stop();
    }
}
