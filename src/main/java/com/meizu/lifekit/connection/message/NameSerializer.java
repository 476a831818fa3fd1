/*
 * Codec for a device name laid out as one length byte followed by the UTF-8 name bytes. setName
 * accepts only names that encode to between 1 and 16 bytes. Otherwise it returns false and keeps
 * the previous bytes, which start as a one-byte array with length 1.
 */
package com.meizu.lifekit.connection.message;

import android.util.Log;

import com.meizu.lifekit.connection.codec.AbstractCodec;
import com.meizu.lifekit.connection.codec.BufProcessor;

import java.io.UnsupportedEncodingException;

public final class NameSerializer extends AbstractCodec {

    private byte lengthByte = 1;
    private byte[] nameBytes = new byte[1];

    public NameSerializer( String val ) {
        setName(val);
    }

    @Override
    public int encode( byte[] output, int offset ) {
        BufProcessor buf = new BufProcessor(output, offset);
        int oldPos = buf.getWritePos();

        // Example: after setName("Lamp"), this writes 4 and then four name bytes, and returns 5.
        buf.writeByte(lengthByte).writeBytes(nameBytes);

        return buf.getWritePos() - oldPos;
    }

    public boolean setName( String val ) {
        if( val != null ) {
            byte[] byteName = null;
            // Java always supports UTF-8, so the catch only logs.
            try{ byteName = val.getBytes( "UTF-8" ); }
            catch(UnsupportedEncodingException e){ Log.e(XLightDevice.logTag, "error: " + e.getMessage()); }
            // Limits apply to encoded bytes: 16 ASCII letters pass, but six three-byte characters,
            // 18 bytes, fail.
            if( byteName != null && byteName.length > 0 && byteName.length <= 16 ) {
                nameBytes = byteName;
                lengthByte = (byte)byteName.length;
                return true;
            }
        }
        return false;
    }

    @Override
    public int decode( byte[] input, int offset ) {
        BufProcessor buf = new BufProcessor(input, offset);
        int oldPos = buf.getReadPos();

        lengthByte = buf.readByte();
        // The number of bytes read here is the decoded length, so a length byte of 4 makes
        // decode consume 5 bytes.
        nameBytes = new byte[lengthByte & 0xFF];
        buf.readBytes(nameBytes);

        return buf.getReadPos() - oldPos;
    }
}
