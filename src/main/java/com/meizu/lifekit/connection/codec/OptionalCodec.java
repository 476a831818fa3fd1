/*
 * Writes or reads a single kind byte. Because inner is final and null, writeCodec and readCodec
 * skip it, so both directions always return 1.
 */
package com.meizu.lifekit.connection.codec;

/**
 * A kind byte followed by an inner codec that is never set.
 */
final public class OptionalCodec extends AbstractCodec {
	public byte kind = 0;
	public final Codec inner = null;

	// public methods
	@Override
	public int encode(byte[] buf, int skip) {
		BufProcessor p = new BufProcessor(buf, skip);
		int basePos = p.getWritePos();
		p.writeByte(kind).writeCodec(inner);

		int count = p.getWritePos() - basePos;
		return count;
	}

	@Override
	public int decode(byte[] buf, int skip) {
		BufProcessor p = new BufProcessor(buf, skip);
		int basePos = p.getReadPos();
		kind = p.readByte();
		p.readCodec(inner);

		return p.getReadPos() - basePos;
	}
}
