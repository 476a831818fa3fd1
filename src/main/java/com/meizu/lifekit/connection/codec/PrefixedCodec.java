/*
 * Writes the prefix byte and then lets the payload encode itself immediately after it. Decode
 * reads the prefix and fills the same payload object from the bytes that follow. Both return 1
 * plus the payload's size, so a null payload makes a single-byte record.
 */
package com.meizu.lifekit.connection.codec;

/**
 * A prefix byte followed by an optional payload codec.
 */
final public class PrefixedCodec extends AbstractCodec {
	public Codec payload = null;
	public byte prefix = 0;

	@Override
	public int encode(byte[] buf, int skip) {
		BufProcessor p = new BufProcessor(buf, skip);
		int headPos = p.getWritePos();
		p.writeByte(prefix);
		p.writeCodec(payload);

		int count = p.getWritePos() - headPos;
		return count;
	}

	@Override
	public int decode(byte[] buf, int skip) {
		BufProcessor p = new BufProcessor(buf, skip);
		int headPos = p.getReadPos();
		prefix = p.readByte();
		p.readCodec(payload);

		return p.getReadPos() - headPos;
	}

}
