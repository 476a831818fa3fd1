package com.meizu.lifekit.connection.core.packet;

import com.meizu.lifekit.connection.codec.AbstractCodec;
import com.meizu.lifekit.connection.codec.BufProcessor;

/** The status word that opens every response body. */
public class ResultPacket extends AbstractCodec {
    public short status = 0;

    @Override
    public int encode(byte[] buf, int skip) {
        new BufProcessor(buf, skip).writeShort(status);
        return 2;
    }

    @Override
    public int decode(byte[] buf, int skip) {
        status = new BufProcessor(buf, skip).readShort();
        return 2;
    }
}
