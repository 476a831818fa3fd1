/*
 * Process-wide executor for background tasks. Its cached pool creates threads on demand and reuses
 * idle ones, so submitted tasks can run at the same time.
 */
package com.meizu.lifekit.devices.mehome;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static volatile TaskExecutor instance;

    private ExecutorService executor;

    private TaskExecutor() {
        executor = Executors.newCachedThreadPool();
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        // submit wraps the task in a Future that is discarded, so an exception thrown by a task is
        // stored there and never reported.
        executor.submit(task);
    }
}
