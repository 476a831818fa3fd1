/*
 * Settles a pending request at most once. Under the request's lock, only the first result moves
 * the state from 0 to 1, clears the running flag, cancels the timeout and reports 0 for status 0
 * or 3 for any other status.
 */
package com.meizu.lifekit.connection.ble;

import com.meizu.lifekit.utils.common.TaskScheduler;

class OpCompleteCallback implements ResultCallback {

	final LeConnection owner;
	final PendingRequest request;
	
	OpCompleteCallback(LeConnection owner, PendingRequest request) {
		this.owner = owner;
		this.request = request;
	}
	
	@Override
	public void onResult(int status) {
		synchronized (request) {
			// Timeout tasks check and set the same state under the same lock, so either this
			// result or the timeout is reported, never both.
			if (request.state == 0) {
				request.state = 1;
				request.connection.running.set(false);
				TaskScheduler.getTimer()
					.cancel(request.timeoutTask);
				if (request.callback != null)
					request.callback.onComplete(request.connection, 
						status != 0 ? 3 : 0);
			}
		}
	}
}
