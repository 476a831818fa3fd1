/*
 * Timer task for a send that takes too long. If the request is still open, it settles the request
 * and removes it from the write queue. When the queue no longer holds it, the write stream is
 * cleared instead, and the listener then gets onComplete with code 1.
 */
package com.meizu.lifekit.connection.ble;

import android.util.Log;

import com.meizu.lifekit.connection.packet.Packet;

class SendTimeoutTask implements Runnable {
	
	final LeConnection owner;
	final PendingRequest request;
	final Packet connection;
	final OperationListener callback;
	
	SendTimeoutTask(LeConnection owner, 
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
			Log.w(LeConnection.TAG,  "asyncSend a msg check timeout"
					+ "(" + request.timeoutMillis + ":"
					+ (request.state == 0) + ")"
					+ ": "
					+ connection);
			// Already settled by a completion callback, so nothing is reported a second time.
			if (request.state != 0)
				return;
			request.state = 1;
			if (!owner.writeQueue.remove(request))
				owner.clearWriteStream();
			// Unlike the receive timeout, this reports through onComplete rather than onFailed.
			if (callback != null)
				callback.onComplete(connection, 1);
		}
	}
}
