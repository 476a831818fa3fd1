/*
 * Drains the session's received-packet queue and hands each packet to the session's receive
 * notification. A failure on one packet is logged and skipped, so the packets after it are still
 * delivered.
 */
package com.galdarix.uhome.executor;

import com.galdarix.uhome.tcp.TcpSession;
import com.galdarix.uhome.tcp.packet.ReceivedPacket;
import com.galdarix.uhome.usdk.log.SdkLogger;
import com.galdarix.uhome.usdk.log.SdkUtils;

import java.util.concurrent.Callable;

public class ReceiveQueueTask implements Callable {

	private TcpSession connection;

	public ReceiveQueueTask(final TcpSession connection) {
		this.connection = connection;
	}

	@Override
	public Object call() {
		// While disconnected nothing is polled, so queued packets stay where they are.
		if (connection.isConnected()) {
			ReceivedPacket inboundPacket = connection.pollReceivedPacket();
			while (inboundPacket != null) {
				try {
					connection.notifyReceived(inboundPacket);
				} catch (Exception e) {
					SdkLogger.logError(SdkUtils.stackTraceToString(e));
				}
				inboundPacket = connection.pollReceivedPacket();
			}
		}
		return null;
	}

}
