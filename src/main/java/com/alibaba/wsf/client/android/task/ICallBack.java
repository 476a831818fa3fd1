/*
 * Receives a task's outcome; LAZY_CALL_BACK ignores both outcomes and reports Object as its result
 * class, for callers that need no notification.
 */
package com.alibaba.wsf.client.android.task;

public interface ICallBack<R> {
	
	ICallBack<Object> LAZY_CALL_BACK = new ICallBack<Object>(){
		@Override
		public Class<Object> getResultClass() {
			return Object.class;
		}
		@Override
		public void handleSuccess(Object request, Object result) {	
		}
		@Override
		public void handleFailed(Object request, Throwable t) {	
		}
	};

	Class<R> getResultClass();

	void handleSuccess(Object request, R result);

	void handleFailed(Object request, Throwable t);

}
