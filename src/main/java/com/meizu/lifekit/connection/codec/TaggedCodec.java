/*
 * Encodes the tag byte and then lets the payload write itself right after it. Decode reads the tag
 * and hands the following bytes to the same payload object, filling it in place. The returned
 * count is 1 plus the payload's size, so with a null payload both directions use exactly one byte.
 */
package com.meizu.lifekit.connection.codec;

/**
 * A tag byte followed by an optional payload codec.
 */
final public class TaggedCodec extends AbstractCodec {
	public Codec payload = null;
	public byte tag = 0;

	@Override
	public int encode(byte[] buf, int skip) {
		BufProcessor p = new BufProcessor(buf, skip);
		int headPos = p.getWritePos();
		p.writeByte(tag).writeCodec(payload);

		int count = p.getWritePos() - headPos;
		return count;
	}

	@Override
	public int decode(byte[] buf, int skip) {
		BufProcessor p = new BufProcessor(buf, skip);
		int headPos = p.getReadPos();
		tag = p.readByte();
		p.readCodec(payload);

		return p.getReadPos() - headPos;
	}
}
