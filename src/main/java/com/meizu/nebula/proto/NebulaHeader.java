/*
 * Packs a fixed 6-byte frame header with bit operations: a big-endian 16-bit payload length, one
 * byte split into a compression nibble and a crypt or KaInterval nibble, and one byte holding a
 * request flag bit and a 7-bit signal code.
 */
package com.meizu.nebula.proto;

import com.meizu.push.compress.Compressor;
import com.meizu.push.crypto.Crypto;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** Nebula message header, 6 bytes:
 * |CMD (0xf8)|VER (0x06)|COMPRESS (high 4 bits) / CRYPT or KaInterval (low 4 bits)|REQ/RES (1 bit) / SIGNAL (7 bits)|Payload length (2B)| */
public class NebulaHeader {
	/** content of header */
	protected byte[] contents = new byte[6];

    public NebulaHeader() {
        contents[0] = (byte) 0xf8;
        contents[1] = 6;
    }

    /**
     * Returns the live array, so writes to it change this header.
     */
    public byte[] getContents() {
        return contents;
    }

    /**
     * Uses absolute get(i), reading indexes 0 to 5 whatever the buffer's position and leaving the
     * position unchanged; a buffer shorter than 6 bytes throws IndexOutOfBoundsException.
     */
    public NebulaHeader(ByteBuffer buffer) {
        for (int i = 0; i < contents.length; i++) {
            contents[i] = buffer.get(i);
        }
    }

    public int getLength() {
        // Masking with 0xFF stops sign extension; for bytes 0x01 and 0x2C the length is 256 + 44 =
        // 300.
        int length = (int) contents[5] & 0xFF;
        int higher = (int) contents[4] & 0xFF;
        length |= (higher << 8);
        return length;
    }

    public void setLength(int length) {
        // Zero or negative lengths leave the stored length unchanged, and only the low 16 bits are
        // kept, so 70000 is stored as 4464.
        if (length > 0) {
            byte low = (byte) (length & 0xFF);
            byte high = (byte) ((length >> 8) & 0xFF);
            contents[4] = high;
            contents[5] = low;
        }
    }

    public Crypto.Type getCrypt() {
        return Crypto.typeOf(contents[2]);
    }

    public void setCrypt(Crypto.Type cryptType) {
        // Ordinals above 15 wrap into the nibble; with a compress nibble of 0x20 and crypt ordinal
        // 3 the byte becomes 0x23.
        int crypt = cryptType.ordinal() & 0x0f;
        int compress = contents[2] & 0xf0;
        byte value = (byte) (compress | crypt);
        contents[2] = value;
    }

    public Compressor.Type getCompress() {
        return Compressor.typeOf(contents[2]);
    }

    public void setCompress(Compressor.Type compressType) {
        int compress = compressType.ordinal() & 0x0f;
        compress = compress << 4;
        int crypt = contents[2] & 0x0f;
        byte value = (byte) (compress | crypt);
        contents[2] = value;
    }

    public void setKaInterval(int second) {
        // Shares the low nibble with the crypt type, so this overwrites it; values outside 1 to 15
        // change nothing.
        if (second > 0 && second <= 15) {
            contents[2] = (byte) ((contents[2] & 0xf0) | (second & 0x0f));
        }
    }

    public boolean isRequest() {
        int request = (int) contents[3] & 0x80;
        return request != 0;
    }

    public void setRequest(boolean isRequest) {
        if (isRequest) {
            contents[3] |= 0x80;
        } else {
            contents[3] &= 0x7F;
        }
    }

    public Signal getSignal() {
        int signal = (int) contents[3] & 0x7F;
        return Signal.toEnum((byte) signal);
    }

    public void setSignal(Signal signal) {
        // Clears only the signal bits and keeps the request bit, so setRequest and setSignal can
        // be called in either order.
        contents[3] &= 0x80;
        contents[3] |= (signal.ordinal() & 0x7F);
    }

    public enum Signal {
        /**
         * Ordinals are the wire codes, so reordering or inserting constants changes what each code
         * means.
         */
        NONE, PING, AUTH, MSG_SYNC, MSG_PUSH,
        SERVER_MESSAGE, MSG_ACK, MSG_FIN, SUBSCRIBE,
        SMS, PRESENCE, ACCOUNT_STATUS, INVITE, ACK,
        BYE, UPDATE, ACCOUNT_UPDATE, REMOTE_CTL,
        REMOTE_CTL_CANCEL, CONTROL_CLIENT
        ;

        public static Signal toEnum(byte value) {
            Signal result = NONE;
            do {
                // Values 0 to 20 pass this check, but 20 matches no ordinal, so it and anything
                // out of range yield NONE; 4 gives MSG_PUSH.
                if (value < NONE.ordinal() || value > Signal.values().length) {
                    break;
                }
                for(Signal s : Signal.values()) {
                    if(s.ordinal() == value) {
                        result = s;
                    }
                }
            } while (false);
            return result;
        }
    }

    @Override
    public String toString() {
        // Arrays.toString prints signed bytes, so the 0xf8 marker shows as -8.
        return Arrays.toString(contents);
    }
}
