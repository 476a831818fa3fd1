/*
 * Codec for RawCommand that never reads its owner and always writes the same two bytes.
 */
package com.meizu.lifekit.connection.message;

import com.meizu.lifekit.connection.codec.Codec;

class RawSerializer implements Codec {
    final RawCommand owner;

    RawSerializer( RawCommand owner ){
        this.owner = owner;
    }

    @Override
    public int encode( byte[] output, int offset ) {
        // Writes 0xFF at offset and offset+1 and reports 2 bytes, so the caller must leave room
        // for both.
        output[offset] = (byte)-1;
        output[offset + 1] = (byte)-1;

        return 2;
    }

    @Override
    public int decode( byte[] output, int offset ) {
        // Reads nothing and reports 0 bytes consumed.
        return 0;
    }
}
