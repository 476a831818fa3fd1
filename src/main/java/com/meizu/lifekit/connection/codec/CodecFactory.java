/*
 * Picks the NodeCodec subclass for a packet using NodeCodec.getMode: header types 2 and 3 give a
 * static codec, and 0 and 1 give a dynamic one. A null packet or any other type leaves getCodec
 * returning null.
 */
package com.meizu.lifekit.connection.codec;

import com.meizu.lifekit.connection.packet.Packet;

public class CodecFactory {

	private NodeCodec codec = null;

	public CodecFactory(Packet p) {
		if (p != null) {
			codec = createCodec(p);
		}
	}

	private static NodeCodec createCodec(Packet p) {
		NodeCodec codec = null;

		switch (NodeCodec.getMode(p)) {
		case NodeCodec.MODE_STATIC:
			codec = new StaticNodeCodec(p);
			break;
		case NodeCodec.MODE_DYNAMIC:
			codec = new DynamicNodeCodec(p);
			break;
		default:
			break;
		}
		return codec;
	}

	public NodeCodec getCodec() {
		return codec;
	}
}
