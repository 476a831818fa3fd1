/*
 * Packet callbacks: request and response handlers take an OperationListener and return a boolean,
 * and a third hook takes just the packet.
 */
package com.meizu.lifekit.connection.packet;

import com.meizu.lifekit.connection.ble.OperationListener;

public interface PacketListener {
	boolean onRequest(Packet p, OperationListener listener);

	boolean onResponse(Packet p, OperationListener l);

	void onPacket(Packet p);
}
