/*
 * Packet with an empty payload: it encodes nothing, reports a length of 0, and decoding reads no
 * bytes and succeeds.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import java.nio.ByteBuffer;

public class IdcRawPacket_OpCmd_MouseClick extends BaseIdcPacket {

    public IdcRawPacket_OpCmd_MouseClick () {
        super(10400);
    }
    
    @Override
    public void param_preEncode () {
    }

    @Override
    public void param_encode (ByteBuffer dst) {
    }

    @Override
    public int param_length () {
        return 0;
    }

    @Override
    public boolean param_decode (ByteBuffer src) {
        return true;
    }

    @Override
    public String param_toString () {
        return "deprecated";
    }

}
