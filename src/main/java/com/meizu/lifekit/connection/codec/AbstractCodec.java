/*
 * Common base for the wire codecs; advance decodes at the processor's read position and moves its
 * write position forward by the number of bytes decoded.
 */
package com.meizu.lifekit.connection.codec;

abstract public class AbstractCodec implements Codec {
	private byte[] cache = null;
	private int cachedLength = -1;

	public AbstractCodec advance(BufProcessor p) {
		p.skip(decode(p.getBuffer(), p.getReadPos()));
		return this;
	}
}
