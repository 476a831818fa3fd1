/*
 * Chosen for header types 2 and 3; it adds nothing to NodeCodec's behaviour.
 */
package com.meizu.lifekit.connection.codec;

import com.meizu.lifekit.connection.packet.Packet;

final public class StaticNodeCodec extends NodeCodec {

	public StaticNodeCodec(Packet p) {
		super(p);
	}
}
