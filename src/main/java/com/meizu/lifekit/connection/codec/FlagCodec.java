/*
 * Writes 1 - flag, so 0 goes out as 1 and 1 as 0, always as a single byte. Decode applies the same
 * subtraction, which restores the original. Other values also round-trip: 2, for example, is
 * written as 0xFF and read back as 2.
 */
package com.meizu.lifekit.connection.codec;

/**
 * A single flag byte, stored inverted on the wire.
 */
final public class FlagCodec extends AbstractCodec {
	public byte flag = 0;

	@Override
	public int encode(byte[] buf, int skip) {
		BufProcessor p = new BufProcessor(buf, skip);
		int previousPos = p.getWritePos();
		p.writeByte((byte) (1 - flag));

		int count = p.getWritePos() - previousPos;
		return count;
	}

	@Override
	public int decode(byte[] buf, int skip) {
		BufProcessor p = new BufProcessor(buf, skip);
		int previousPos = p.getReadPos();
		flag = (byte) (1 - p.readByte());

		return p.getReadPos() - previousPos;
	}

}
