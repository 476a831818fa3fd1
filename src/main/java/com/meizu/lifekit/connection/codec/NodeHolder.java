/*
 * Reserves room for three ProtocolVersion entries, with a count that starts at zero.
 */
package com.meizu.lifekit.connection.codec;

public class NodeHolder {
	private ProtocolVersion[] nodes = null;
	private int count = 0;

	// constructor
	public NodeHolder() {
		count = 0;
		nodes = new ProtocolVersion[3];
	}
}
