/*
 * Task type 7 in TaskManager's table; its run method has an empty body.
 */
package com.meizu.lifekit.connection.task;

final class NoopTaskType7 implements Runnable {
    @Override
    public void run() {
    }
}
