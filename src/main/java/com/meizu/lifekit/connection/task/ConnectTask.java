/*
 * Status 1 task: running it calls the owner's connect, which wires the dispatcher to the device
 * manager.
 */
package com.meizu.lifekit.connection.task;

class ConnectTask implements Runnable {

    final CoreDataManager owner;

    ConnectTask(CoreDataManager owner0) {
        this.owner = owner0;
    }

    public void run() {
        this.owner.connect();
    }
}
