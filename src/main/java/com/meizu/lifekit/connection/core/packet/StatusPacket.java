package com.meizu.lifekit.connection.core.packet;

import com.meizu.lifekit.connection.codec.AbstractCodec;
import com.meizu.lifekit.connection.codec.BufProcessor;
import com.meizu.lifekit.connection.device.UniId;

/** A device's status report: id, type, flags and a length-prefixed UTF-8 name. */
public class StatusPacket extends AbstractCodec {
    public UniId id = new UniId(0L);
    public byte type = 0;
    public byte flags = 0;
    public byte[] name = new byte[0];

    @Override
    public int encode(byte[] buf, int skip) {
        BufProcessor p = new BufProcessor(buf, skip);
        p.writeCodec(id).writeByte(type).writeByte(flags).writeByte((byte) name.length).writeBytes(name);
        return p.getWritePos() - skip;
    }

    @Override
    public int decode(byte[] buf, int skip) {
        BufProcessor p = new BufProcessor(buf, skip);
        p.readCodec(id);
        type = p.readByte();
        flags = p.readByte();
        name = new byte[p.readByte() & 0xff];
        p.readBytes(name);
        return p.getReadPos() - skip;
    }
}
