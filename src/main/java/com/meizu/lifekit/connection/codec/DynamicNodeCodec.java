/*
 * Chosen for header types 0 and 1; it adds nothing to NodeCodec's behaviour.
 */
package com.meizu.lifekit.connection.codec;

import com.meizu.lifekit.connection.packet.Packet;

final public class DynamicNodeCodec extends NodeCodec {

	public DynamicNodeCodec(Packet p) {
		super(p);
	}
}
