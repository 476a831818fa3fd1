/*
 * Status 0 task in CoreDataManager; its run method has an empty body.
 */
package com.meizu.lifekit.connection.task;

class NoopConnectTask implements Runnable {

    final CoreDataManager owner;

    NoopConnectTask(CoreDataManager owner0) {
        this.owner = owner0;
    }

    public void run() {
    }
}
