/*
 * Contract for wire fields: each method works at offset skip in buf and returns the number of
 * bytes it wrote or read. Callers add that count to their own position to reach the next field.
 */
package com.meizu.lifekit.connection.codec;

public interface Codec {
	public int encode(byte[] buf, int skip);

	public int decode(byte[] buf, int skip);
}
