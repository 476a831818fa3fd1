/*
 * Decodes only the fixed 16-byte header, so a receiver can learn a packet's key, ID and total
 * length before the payload is read. Every payload hook asserts false, so an instance is not meant
 * to be encoded, decoded as a whole packet or printed through toString.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.nio.ByteBuffer;

/**
 * 机器交互报文包头类
 *
 */
public final class IdcPacketHeader extends BaseIdcPacket {
    private String tag() {
        return LogEx.tag(this);
    }

    /**
     * 解码报文包头数据
     */
    public int decodeHeader(ByteBuffer byteBuffer) {
        AssertEx.logic(byteBuffer != null);
        AssertEx.logic(byteBuffer.position() == 0);
        // Checks capacity rather than limit, so the buffer only needs room for the 16 header
        // bytes.
        AssertEx.logic(byteBuffer.capacity() - byteBuffer.position() >= BaseIdcPacket.IDC_PACKET_HEADER_LENGTH);

        int packetLen = -1;
        final int magicNum = byteBuffer.getInt();
        if (magicNum != BaseIdcPacket.IDC_PACKET_MAGIC_NUMBER) {
            LogEx.e(tag(), "invalid magic number: " + magicNum);
            return packetLen;
        }
        setKey(byteBuffer.getInt());
        // Goes through setPacketID, so an ID equal to the sentinel 9999 trips its assertion.
        setPacketID(byteBuffer.getInt());
        packetLen = byteBuffer.getInt();
        // The length includes the header, so anything below 16 cannot describe a real packet; both
        // failure paths return -1.
        if (packetLen < BaseIdcPacket.IDC_PACKET_HEADER_LENGTH) {
            LogEx.e(tag(), "invalid packet length: " + packetLen);
            return -1;
        }

        return packetLen;
    }

    @Override
    public void param_preEncode() {
        AssertEx.logic(false);
    }

    @Override
    public int param_length() {
        AssertEx.logic(false);
        return 0;
    }

    @Override
    public void param_encode(ByteBuffer byteBuffer) {
        AssertEx.logic(false);
    }

    @Override
    public boolean param_decode(ByteBuffer byteBuffer) {
        AssertEx.logic(false);
        return false;
    }

    @Override
    public String param_toString() {
        AssertEx.logic(false);
        return null;
    }
}
