/*
 * Eight-byte device identifier stored big-endian. It is built from a long, from an exact 8-byte
 * array or by generate, and it is written and read as a raw 8-byte Codec field. Equality and
 * hashing go through toLong, so two ids are equal exactly when their bytes match, and zero counts
 * as not valid.
 */
package com.meizu.lifekit.connection.device;

import com.meizu.lifekit.connection.codec.Codec;
import com.meizu.lifekit.connection.codec.BufProcessor;
import com.meizu.lifekit.utils.common.HexUtil2;

public class UniId implements Codec {
    byte[] bytes;

    @Deprecated
    public UniId() {
        this(0L);
    }

    /**
     * The most significant byte goes to index 0: 0x0102030405060708 gives bytes 01 through 08 in
     * order.
     */
    public UniId(long value) {
        this.bytes = new byte[8];
        int i = 0;
        while (i < 8) {
            this.bytes[7 - i] = (byte) (value >>> i * 8 & 255L);
            ++i;
        }
    }

    /**
     * Null input or a length other than 8 throws; otherwise the bytes are copied into the id's own
     * array.
     */
    public UniId(byte[] src) {
        this.bytes = new byte[8];
        if (src == null || src.length != 8) {
            throw new IllegalArgumentException("UniId must init with a valid byte[]!");
        }
        System.arraycopy(src, 0, this.bytes, 0, 8);
    }

    /**
     * Reads indexes 0 to 7 as a big-endian long, the inverse of the long constructor; an array
     * shorter than 8 throws.
     */
    public static long bytesToLong(byte[] data) {
        long value = (long) (data[0] & 255);
        int i = 1;
        while (i < 8) {
            value = value << 8 | (long) (data[i] & 255);
            ++i;
        }
        return value;
    }

    // Type 0 gets a time based id with a random last byte; any other type gets the empty id.
    public static UniId generate(int type) {
        long value;
        UniId id;
        if (type == 0) {
            value = System.currentTimeMillis();
            id = new UniId(value);
            // Clearing the top byte and replacing the lowest byte with a random value from 0 to
            // 254 leaves the middle six bytes from the clock.
            id.bytes[0] = (byte) 0;
            id.bytes[7] = (byte) ((int) (Math.random() * 255));
        } else {
            id = new UniId(0L);
        }
        return id;
    }

    @Override
    public int encode(byte[] buf, int offset) {
        BufProcessor writer = new BufProcessor(buf, offset);
        int len = writer.getWritePos();
        writer.writeBytes(this.bytes);
        // Returns the number of bytes written, 8 for this fixed-size id.
        return writer.getWritePos() - len;
    }

    public boolean isValid() {
        return this.toLong() != 0L;
    }

    @Override
    public int decode(byte[] buf, int offset) {
        BufProcessor reader = new BufProcessor(buf, offset);
        int len = reader.getReadPos();
        // Fills the existing array in place and returns the number of bytes consumed.
        reader.readBytes(this.bytes);
        return reader.getReadPos() - len;
    }

    @Override
    public boolean equals(Object src) {
        return src instanceof UniId && (src == this || ((UniId) src).toLong() == this.toLong());
    }

    @Override
    public int hashCode() {
        long value = this.toLong();
        // Adds the low and high 32-bit halves and truncates the sum to int; 0x0000000100000002
        // hashes to 3.
        return (int) ((value & -1L) + (value >> 32 & -1L));
    }

    public long toLong() {
        return UniId.bytesToLong(this.bytes);
    }

    @Override
    public String toString() {
        return HexUtil2.toHex(this.bytes);
    }
}
