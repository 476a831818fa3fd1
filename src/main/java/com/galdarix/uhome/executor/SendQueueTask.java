/*
 * Drains the session's outgoing queue, writing packets in poll order until the poll returns null.
 */
package com.galdarix.uhome.executor;

import com.galdarix.uhome.tcp.TcpSession;
import com.galdarix.uhome.tcp.packet.Packet;

import java.util.concurrent.Callable;

/**
 * 依次取出发送队列中的数据包并写出
 *
 */
public class SendQueueTask implements Callable {

	private TcpSession connection;

	public SendQueueTask(final TcpSession connection) {
		this.connection = connection;
	}

	@Override
	public Object call() {
		Packet sendPacket = connection.pollSendPacket();
		// There is no connection check or catch here, so an exception from writePacket ends the
		// drain and leaves later packets in the queue.
		while (sendPacket != null) {

			connection.writePacket(sendPacket);

			sendPacket = connection.pollSendPacket();
		}
		return null;
	}

}
