/*
 * Task type 5 in TaskManager's table; its run method has an empty body.
 */
package com.meizu.lifekit.connection.task;

final class NoopTaskType5 implements Runnable {
    public void run() {
    }
}
