/*
 * Encode writes the three big-endian shorts, then the payload, and then patches the length field
 * with the payload's actual size. Decode reads the three shorts and lets the payload read the
 * rest.
 */
package com.meizu.lifekit.connection.codec;

/**
 * A six byte header (type code, flags, payload length) followed by the payload.
 */
public class LengthPrefixedCodec extends AbstractCodec {
	public short typeCode = 0;
	public short flags = 0;
	public short length = 0;
	public Codec payload = null;

	@Override
	public int encode(byte[] buf, int skip) {
		BufProcessor p = new BufProcessor(buf, skip);
		int headPos = p.getWritePos();
		// The length written here is only a placeholder; whatever the field held is overwritten
		// below.
		p.writeShort(typeCode).writeShort(flags).writeShort(length)
				.writeCodec(payload);

		// write the real payload length back into the header
		int endPos = p.getWritePos();
		// Example: a ColorNode payload ends 13 bytes after the header start, so length becomes 13
		// - 6 = 7 and encode returns 13.
		this.length = (short) (endPos - headPos - 6);
		// Rewinds to the length field at offset 4 and rewrites it, then restores the end position
		// so the returned count covers the whole record.
		p.setWritePos(headPos + 4);
		p.writeShort(this.length);
		p.setWritePos(endPos);

		return p.getWritePos() - headPos;
	}

	@Override
	public int decode(byte[] buf, int skip) {
		BufProcessor p = new BufProcessor(buf, skip);
		int headPos = p.getReadPos();
		typeCode = p.readShort();
		flags = p.readShort();
		length = p.readShort();
		// The payload consumes as many bytes as its own decode reports; the stored length does not
		// limit it.
		p.readCodec(payload);

		return p.getReadPos() - headPos;
	}
}
