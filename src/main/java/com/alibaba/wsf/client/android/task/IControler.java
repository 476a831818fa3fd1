/*
 * Handle for a submitted task: cancel it, cancel related tasks, or wait for it.
 */
package com.alibaba.wsf.client.android.task;

import java.util.concurrent.ExecutionException;

public interface IControler  {

	public void cancel();
	
	public void cancelRelative();
	
	public void sync() throws InterruptedException, ExecutionException;
}
