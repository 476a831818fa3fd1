/*
 * Writes a command byte, 4 unless changed, followed by the body, which is passed as a Codec and
 * encodes itself. Decode reads the command byte and fills the same body object from the bytes
 * after it. Both return 1 plus the body's size.
 */
package com.meizu.lifekit.connection.codec;


final public class CommandCodec extends AbstractCodec {
	public byte command = 4;
	public Codec body;
	public byte[] padding;
	public byte checksum;

	// public methods
	@Override
	public int encode(byte[] buf, int skip) {
		BufProcessor p = new BufProcessor(buf, skip);
		int headPos = p.getWritePos();
		// A null body adds nothing, which leaves a one-byte record.
		p.writeByte(this.command).writeCodec(this.body);

		int count = p.getWritePos() - headPos;
		return count;
	}

	@Override
	public int decode(byte[] buf, int skip) {
		BufProcessor p = new BufProcessor(buf, skip);
		int headPos = p.getReadPos();
		command = p.readByte();
		p.readCodec(body);

		return p.getReadPos() - headPos;
	}
}
