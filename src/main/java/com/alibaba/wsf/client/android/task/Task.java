/*
 * A FutureTask that runs a request through an ITaskInvoker and reports the outcome to an ICallBack
 * when it finishes, unless it was cancelled. It registers with a TaskHolder so related tasks can
 * be cancelled together and removes itself from it on completion.
 */
package com.alibaba.wsf.client.android.task;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class Task extends FutureTask<Object> {

	private final ICallBack		callBack;

	private final Object		request;

	private final String		tag;

	private boolean				canceled	= false;

	private TaskHolder			taskHolder;

	private final boolean controleable;

	public Task(Object request, ITaskInvoker invoker, ICallBack callback,
			String tag,boolean controleable) {
		super(new TaskRuner(invoker, request, callback.getResultClass()));
		this.callBack = callback;
		this.request = request;
		this.tag = tag;
		this.controleable = controleable;
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		// Set before super.cancel, which calls done, so done sees the cancellation and skips the
		// callback.
		canceled = true;
		return super.cancel(mayInterruptIfRunning);
	}

	public void cancelRelative(boolean mayInterruptIfRunning) {
		this.cancel(mayInterruptIfRunning);
		this.taskHolder.cancelRelative(this);
	}

	@Override
	protected void done() {
		// remove self from taskHolder.
		this.taskHolder.remove(this);
		// if task was cancelled , callback is not necessary.
		if (!canceled) {
			try {
				// get does not block here because done runs only after completion; an
				// ExecutionException is unwrapped so the callback gets the invoker's own error.
				Object result = this.get();
				callBack.handleSuccess(request, result);
			} catch (InterruptedException e) {
				callBack.handleFailed(request, e);
			} catch (ExecutionException e) {
				callBack.handleFailed(request, e.getCause());
			}
		}
	}

	public String getTag() {
		return tag;
	}

	public boolean isControleable() {
		return controleable;
	}

	@Override
	public void run() {
		super.run();
	}

	void setTaskHolder(TaskHolder taskHolder) {
		this.taskHolder = taskHolder;
	}
}
