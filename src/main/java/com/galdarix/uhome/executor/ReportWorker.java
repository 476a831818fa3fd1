/*
 * Runs tasks on one single-thread scheduled executor that is created lazily on first use, so
 * submitted and scheduled work runs one task at a time.
 */
package com.galdarix.uhome.executor;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * @ClassName: ReportWorker
 * @Description: 报告线程
 *
 */
public class ReportWorker {

	private ScheduledExecutorService executor;

	public ReportWorker() {
	}

	public Future submitTask(final Callable task) {
		if (executor == null) {
			executor = Executors.newSingleThreadScheduledExecutor();
		}
		return executor.submit(task);
	}

	public ScheduledFuture scheduleTask(final Runnable runnable) {
		if (executor == null) {
			executor = Executors.newSingleThreadScheduledExecutor();
		}
		// Runnables always start after a fixed 10 ms delay, while submitted callables start as
		// soon as the thread is free.
		return executor.schedule(runnable, 10, TimeUnit.MILLISECONDS);
	}

}
