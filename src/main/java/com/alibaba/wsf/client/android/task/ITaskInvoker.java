/*
 * Performs a request and returns its result as the requested type.
 */
package com.alibaba.wsf.client.android.task;

public interface ITaskInvoker {

	<R> R invoke(Object request, Class<R> returnType) ;
}
