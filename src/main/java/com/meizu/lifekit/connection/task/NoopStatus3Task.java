/*
 * Status 3 task in CoreDataManager; its run method has an empty body.
 */
package com.meizu.lifekit.connection.task;

class NoopStatus3Task implements Runnable {

    final CoreDataManager owner;

    NoopStatus3Task(CoreDataManager owner0) {
        this.owner = owner0;
    }

    public void run() {
    }
}
