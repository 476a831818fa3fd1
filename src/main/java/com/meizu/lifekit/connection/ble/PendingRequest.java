/*
 * Request record shared by completion callbacks and timeout tasks: state 0 means open and 1 means
 * settled, and every shown writer changes it while holding the request's monitor.
 */
package com.meizu.lifekit.connection.ble;

import com.meizu.lifekit.connection.packet.Packet;

final class PendingRequest {
	int state;
	Packet connection;
	OperationListener callback;
	long timeoutMillis;
	/**
	 * Assigned after construction; completion callbacks cancel the scheduled timeout through it.
	 */
	Runnable timeoutTask = null;

	public PendingRequest(Packet connection, 
			OperationListener callback,
			long timeoutMillis) {
		this.connection = connection;
		this.callback = callback;
		this.timeoutMillis = timeoutMillis;
	}
	
}
