/*
 * Periodic job scheduled by TaskManager.start. Each run logs a message and calls setProfile(2000)
 * on the owning CoreDataManager's dispatcher.
 */
package com.meizu.lifekit.connection.task;

import android.util.Log;

class ScanDevicesTask implements Runnable {

    final TaskManager manager;

    ScanDevicesTask(TaskManager manager0) {
        this.manager = manager0;
    }

    public void run() {
        Log.i(TaskManager.TAG, "Start to scan devices!");

        manager.owner.dispatcher.setProfile(2000);
    }
}
