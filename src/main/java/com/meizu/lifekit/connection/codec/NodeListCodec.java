/*
 * Encodes a type byte, a count byte and then each ColorNode's seven bytes in list order, so two
 * nodes take 2 + 14 = 16 bytes. Decode reads the same layout and appends a new ColorNode to nodes
 * for each entry.
 */
package com.meizu.lifekit.connection.codec;

import java.util.ArrayList;

final public class NodeListCodec extends AbstractCodec {
	public byte type = 0;
	public byte count = 0;
	public final ArrayList<ColorNode> nodes = new ArrayList<ColorNode>();

	// constructor
	public NodeListCodec(int kind) {
		type = (byte) kind;
	}

	@Override
	public int encode(byte[] buf, int skip) {
		BufProcessor p = new BufProcessor(buf, skip);
		int headPos = p.getWritePos();
		p.writeByte(type);

		// The count is taken from the list at encode time and cut to one byte, so a list longer
		// than 255 loses its upper bits.
		count = (byte) nodes.size();
		p.writeByte(count);
		for (ColorNode node : nodes) {
			p.writeCodec(node);
		}

		// This local count shadows the field and holds the bytes written, not the number of nodes.
		int count = p.getWritePos() - headPos;
		return count;
	}

	@Override
	public int decode(byte[] buf, int skip) {
		BufProcessor p = new BufProcessor(buf, skip);
		int headPos = p.getReadPos();
		type = p.readByte();
		// The count is read as a signed byte, so a stored count above 127 is negative and the loop
		// masks it back to its unsigned value.
		count = p.readByte();
		for (int i = 0; i < (count & 0xFF); i++) {
			ColorNode node = new ColorNode();
			// Nodes are appended to whatever the list already holds, so decoding twice into one
			// instance keeps the earlier nodes.
			nodes.add(node);
			p.readCodec(node);
		}

		return p.getReadPos() - headPos;
	}
}
