/*
 * Timer task for a receive that takes too long. If the request is still open, it settles the
 * request and removes it from the read queue. When the queue no longer holds it, the read stream
 * is cleared instead, and the listener then gets failure code 1.
 */
package com.meizu.lifekit.connection.ble;

import android.util.Log;

import com.meizu.lifekit.connection.packet.Packet;

class RecvTimeoutTask implements Runnable {
	
	final LeConnection owner;
	final PendingRequest request;
	final Packet connection;
	final OperationListener callback;
	
	RecvTimeoutTask(LeConnection owner, 
			PendingRequest request,
			Packet connection,
			OperationListener callback) {
		this.owner = owner;
		this.request = request;
		this.connection = connection;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		synchronized (request) {
			Log.w(LeConnection.TAG,  "asyncRecv a msg may timeout("
					+ request.timeoutMillis + "): "
					+ connection);
			// Setting state 1 here makes a later completion callback skip this request.
			if (request.state == 0) {
				request.state = 1;
				if (!owner.readQueue.remove(request))
					owner.clearReadStream();
				if (this.callback != null)
					callback.onFailed(connection, 1);
			}
		}
	}

}
