/*
 * Ties a packet's data array to a starting offset chosen by its header type. The constructor keeps
 * the packet's own array and looks up the offset in modeSizes by mode. createProcessor then opens
 * a BufProcessor over that array at that offset.
 */
package com.meizu.lifekit.connection.codec;

import com.meizu.lifekit.connection.packet.Packet;

public class NodeCodec {
	/**
	 * Indexed by mode: static and dynamic start at offset 0, and unspecified maps to -1.
	 */
	static final int[] modeSizes = { 0, 0, -1 };
	public static final int MODE_STATIC = 0;
	public static final int MODE_DYNAMIC = 1;
	public static final int MODE_UNSPECIFIC = 2;

	int mode = 2;
	byte[] data = null;
	int limit = -1;

	// constructor
	public NodeCodec(Packet p) {
		data = p.getData();
		mode = getMode(p);
		limit = modeSizes[mode];
	}

	// maps the header's device type to a codec mode
	public static int getMode(Packet p) {
		switch (p.getHeader().getType()) {
		case 0:
		case 1:
			return MODE_DYNAMIC;
		case 2:
		case 3:
			return MODE_STATIC;
		default:
			return MODE_UNSPECIFIC;
		}
	}

	// public methods
	public BufProcessor createProcessor() {
		return new BufProcessor(data, limit);
	}
}
