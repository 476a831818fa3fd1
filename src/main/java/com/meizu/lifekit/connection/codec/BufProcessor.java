/*
 * Read/write cursor over a byte array owned by the caller; the array is not copied, so writes show
 * up in the caller's buffer. The read and write positions advance independently, and both start at
 * the skip offset. Codecs nest by calling encode or decode at the current position and then
 * advancing by the byte count they return. Shorts are big-endian, and only Java's array access
 * checks bounds, so an overrun throws ArrayIndexOutOfBoundsException.
 */
package com.meizu.lifekit.connection.codec;

public class BufProcessor {

    private byte[] buffer = null;
    private int readPos = 0;
    private int writePos = 0;
    private int start = 0;

    // public constructor
    public BufProcessor(byte[] buf, int skip) {
        if (buf == null) {
            throw new IllegalArgumentException("BufProcessor must init with a buf not null!");
        }
        buffer = buf;
        start = skip;
        readPos = start;
        writePos = start;
    }

    // public methods
    public int setWritePos(int pos) {
        // Positions below the starting offset are rejected; LengthPrefixedCodec relies on this to
        // rewind into a header it already wrote and then return to the end.
        if (start > pos || start > buffer.length) {
            throw new IllegalArgumentException("BufProcessor::writePos param error");
        }
        writePos = pos;
        return pos;
    }

    public BufProcessor writeByte(byte b) {
        buffer[writePos++] = b;
        return this;
    }

    public BufProcessor writeCodec(Codec codec) {
        if (codec != null) {
            // The nested codec writes at the current position and reports how many bytes it used;
            // a ColorNode, for example, adds 7.
            writePos += codec.encode(buffer, writePos);
        }
        return this;
    }

    public BufProcessor writeShort(short s) {
        // High byte first: 0x1234 is written as 0x12 and then 0x34.
        buffer[writePos++] = (byte) ((s >> 8) & 0xff);
        buffer[writePos++] = (byte) (s & 0xff);
        return this;
    }

    public BufProcessor writeBytes(byte[] bytes) {
        if (bytes != null) {
            System.arraycopy(bytes, 0, buffer, writePos, bytes.length);
            writePos += bytes.length;
        }
        return this;
    }

    public short readShort() {
        // Big-endian: the bytes 0x12, 0x34 give 0x1234, and masking the shifted high byte keeps
        // its sign bit from spreading.
        int result = (buffer[readPos] << 8 & 0xff00 | buffer[readPos + 1] & 0xff);
        readPos += 2;
        return (short) result;
    }

    public byte readByte() {
        return (byte) (buffer[readPos++] & 0xff);
    }

    public BufProcessor skip(int which) {
        // Moves only the write position; the read position stays where it is.
        writePos += which;
        return this;
    }

    public BufProcessor readCodec(Codec codec) {
        if (codec != null) {
            readPos += codec.decode(buffer, readPos);
        }
        return this;
    }

    public BufProcessor readBytes(byte[] bytes) {
        if (bytes != null) {
            System.arraycopy(buffer, readPos, bytes, 0, bytes.length);
            readPos += bytes.length;
        }
        return this;
    }

    // getters
    public byte[] getBuffer() {
        return buffer;
    }

    public int getReadPos() {
        return readPos;
    }

    public int getWritePos() {
        return writePos;
    }
}
