/*
 * Heartbeat packet whose payload is one int sequence number of 4 bytes, so a full packet is 16 + 4
 * = 20 bytes.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import java.nio.ByteBuffer;

public class IdcPacket_HeartBeat extends BaseIdcPacket {
    public int mSeq;

    public IdcPacket_HeartBeat() {
        super(IdcPacketFactory.IDC_PACKET_ID_HeartBeat);
    }

    @Override
    public void param_preEncode() {
    }

    @Override
    public int param_length() {
        // Must match the single putInt in param_encode, or encode's remaining check fails.
        return 4;
    }

    @Override
    public void param_encode(ByteBuffer byteBuffer) {
        byteBuffer.putInt(mSeq);
    }

    @Override
    public boolean param_decode(ByteBuffer byteBuffer) {
        mSeq = byteBuffer.getInt();
        return true;
    }

    @Override
    public String param_toString() {
        return "seq: " + mSeq;
    }
}
