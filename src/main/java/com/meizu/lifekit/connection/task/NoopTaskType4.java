/*
 * Task type 4 in TaskManager's table; its run method has an empty body.
 */
package com.meizu.lifekit.connection.task;

final class NoopTaskType4 implements Runnable {
    public void run() {
    }
}
