/*
 * Like OpCompleteCallback, settles a pending request at most once under its lock. In addition, it
 * copies the held waiter's dataLength into the packet's length before calling back, so the
 * listener sees how many bytes the read produced.
 */
package com.meizu.lifekit.connection.ble;

import com.meizu.lifekit.utils.common.TaskScheduler;

class OpCompleteWithCharCallback implements ResultCallback {
	
	final LeConnection owner;
	final PendingRequest request;
	final CharOpHolder pending;
	
	OpCompleteWithCharCallback(LeConnection owner, 
			PendingRequest request,
			CharOpHolder pending) {
		this.owner = owner;
		this.request = request;
		this.pending = pending;
	}
	
	@Override
	public void onResult(int status) {
		/*
		 * If the read is succ,
		 * data is received by @CharactersiticRead method.
		 */
		synchronized (request) {
			if (request.state == 0) {
				request.state = 1;
				request.connection.running.set(false);
				TaskScheduler.getTimer()
					.cancel(request.timeoutTask);
				// The holder's waiter must be non-null here, because its dataLength is read
				// without a check.
				request.connection.setLength(pending.pending.dataLength);
				if (request.callback != null)
					request.callback.onFailed(request.connection, 
						status != 0 ? 3 : 0);
			}
		}
	}
}
