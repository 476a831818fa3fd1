/*
 * Status 7 task in CoreDataManager; its run method has an empty body.
 */
package com.meizu.lifekit.connection.task;

class NoopStatus7Task implements Runnable {

    final CoreDataManager owner;

    NoopStatus7Task(CoreDataManager owner0) {
        this.owner = owner0;
    }

    public void run() {
    }
}
