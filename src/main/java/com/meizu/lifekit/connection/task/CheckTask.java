/*
 * Scheduled by TaskManager.start. It offers all eight task types to runTask, but only while
 * isActive returns true.
 */
package com.meizu.lifekit.connection.task;

class CheckTask implements Runnable {

    final TaskManager manager;

    CheckTask(TaskManager manager0) {
        this.manager = manager0;
    }

    public void run() {
        if (manager.isActive()) {
            for (int i = 0; i < 8; ++i)
                manager.runTask(i);
        }
    }
}
