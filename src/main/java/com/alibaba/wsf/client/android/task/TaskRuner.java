/*
 * Adapts an ITaskInvoker to Callable for Task, passing the stored request and the callback's
 * result class to invoke.
 */
package com.alibaba.wsf.client.android.task;

import java.util.concurrent.Callable;

class TaskRuner implements Callable {

	private final Object			requst;

	private final ITaskInvoker		invoker;

	private final Class				resultClass;

	public TaskRuner(ITaskInvoker invoker, Object requst, Class resultClass) {
		this.invoker = invoker;
		this.requst = requst;
		this.resultClass = resultClass;
	}

	@Override
	public Object call() {
		return invoker.invoke(requst, resultClass);
	}
}
