/*
 * When a request result is handled, it ignores the request and makes the owning connection process
 * its queues again.
 */
package com.meizu.lifekit.connection.ble;

import com.meizu.lifekit.utils.common.ResultHandler;

class ConnCloseHandler extends ResultHandler<PendingRequest> {
	
	final LeConnection owner;
	
	ConnCloseHandler(LeConnection owner) {
		this.owner = owner;
	}

	@Override
	public void handle(PendingRequest request) {
		owner.processQueues();
	}
}
