/*
 * Shared background scheduler of the connection stack: one-shot, delayed and periodic Runnables,
 * cancelled by the Runnable itself. callbackScheduler() posts to the main thread.
 */
package com.meizu.lifekit.utils.common;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
    private static final TaskScheduler instance = new TaskScheduler();
    private static final TaskScheduler timeouts = new TaskScheduler();
    private static Handler callbacks;

    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(2);
    private final Map<Runnable, Future<?>> tasks = new ConcurrentHashMap<Runnable, Future<?>>();

    public static TaskScheduler getInstance() { return instance; }

    public static TaskScheduler timeoutScheduler() { return timeouts; }

    public static TaskScheduler getTimer() { return timeouts; }

    public static synchronized Handler callbackScheduler() {
        if (callbacks == null) callbacks = new Handler(Looper.getMainLooper());
        return callbacks;
    }

    public Future<?> schedule(Runnable task, long delay) {
        return schedule(task, 0, delay);
    }

    /** Runs task after delay ms, then every period ms while period > 0. */
    public Future<?> schedule(Runnable task, long period, long delay) {
        cancel(task);
        Future<?> f = period > 0
                ? executor.scheduleAtFixedRate(task, Math.max(0, delay), period, TimeUnit.MILLISECONDS)
                : executor.schedule(task, Math.max(0, delay), TimeUnit.MILLISECONDS);
        tasks.put(task, f);
        return f;
    }

    public Future<?> schedulePeriodic(Runnable task, long period, long delay) {
        return schedule(task, period, delay);
    }

    public Future<?> postDelayed(Runnable task, long delay) {
        return schedule(task, 0, delay);
    }

    public Future<?> execute(Runnable task) {
        return executor.submit(task);
    }

    public void cancel(Runnable task) {
        if (task == null) return;
        Future<?> f = tasks.remove(task);
        if (f != null) f.cancel(false);
    }
}
