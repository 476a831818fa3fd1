/*
 * Runnable that delivers a fixed status to a ResultCallback when it runs, so the call can be
 * posted to a scheduler or another thread.
 */
package com.meizu.lifekit.connection.ble;

class StatusNotifyRetryTask implements Runnable {
	
	final LeConnection owner;
	final ResultCallback callback;
	final int status;
	
	StatusNotifyRetryTask(LeConnection owner, 
			ResultCallback callback, 
			int status) {
		this.owner = owner;
		this.callback = callback;
		this.status = status;
	}

	@Override
	public void run() {
		callback.onResult(status);
	}
}
