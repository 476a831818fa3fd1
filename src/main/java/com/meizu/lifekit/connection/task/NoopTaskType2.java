/*
 * Task type 2 in TaskManager's table; its run method has an empty body.
 */
package com.meizu.lifekit.connection.task;

final class NoopTaskType2 implements Runnable {
    public void run() {
    }
}
