/*
 * Task type 1 in TaskManager's table; its run method has an empty body.
 */
package com.meizu.lifekit.connection.task;

final class NoopTaskType1 implements Runnable {
    public void run() {
    }
}
