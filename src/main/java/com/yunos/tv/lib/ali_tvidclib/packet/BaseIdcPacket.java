/*
 * Frames every packet as a 16-byte header of four big-endian ints (magic number, key, packet ID,
 * total length) followed by a payload that each subclass supplies through the param_ hooks. encode
 * calls param_preEncode, then param_length to size the buffer, then param_encode. decode checks
 * the header and hands the rest of the buffer to param_decode. The key and the packet ID are the
 * only state kept here for all subclasses.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.nio.ByteBuffer;

/**
 * 机器交互报文base
 *
 */
public abstract class BaseIdcPacket {
    public static final int IDC_PACKET_MAGIC_NUMBER = 130311;
    public static final int IDC_PACKET_UNASSIGNED_KEY = -130324;
    public static final int IDC_PACKET_HEADER_LENGTH = 16;

    /**
     * Starts at the factory's invalid sentinel, so getPacketID can assert that an ID was set by a
     * constructor, by setPacketID or by decode.
     */
    private int mPacketID = IdcPacketFactory.IDC_PACKET_ID_INVALID;
    /**
     * Preset to the unassigned marker, and encode writes whatever value is here, so a caller that
     * needs a real key must call setKey before encoding.
     */
    private int mKey = IDC_PACKET_UNASSIGNED_KEY;

    BaseIdcPacket() {
    }

    BaseIdcPacket(int packetID) {
        setPacketID(packetID);
    }

    public abstract void param_preEncode();

    public abstract int param_length();

    public abstract void param_encode(ByteBuffer byteBuffer);

    public abstract boolean param_decode(ByteBuffer byteBuffer);

    public abstract String param_toString();

    private String tag() {
        return LogEx.tag(this);
    }

    /**
     * 解码报文数据
     */
    public final boolean decode(ByteBuffer byteBuffer) {
        boolean result = false;

        AssertEx.logic(byteBuffer != null);
        // Expects the buffer to start at the header, so remaining equals the limit.
        AssertEx.logic(byteBuffer.position() == 0);
        final int remaining = byteBuffer.limit() - byteBuffer.position();
        AssertEx.logic(remaining >= IDC_PACKET_HEADER_LENGTH);

        final int magicNum = byteBuffer.getInt();
        if (magicNum != IDC_PACKET_MAGIC_NUMBER) {
            LogEx.e(tag(), "invalid magic number");
            return result;
        }
        // Key and ID are stored before the length and payload checks, so a failed decode still
        // leaves them overwritten; the ID is assigned directly, without setPacketID's assertion.
        mKey = byteBuffer.getInt();
        mPacketID = byteBuffer.getInt();
        final int packetLen = byteBuffer.getInt();
        // Only a length larger than the bytes present is rejected; for example, a header claiming
        // 40 bytes in a 30-byte buffer fails here.
        if (packetLen > remaining) {
            LogEx.e(tag(), "invalid packet length");
            return result;
        }

        result = param_decode(byteBuffer);
        if (!result) {
            LogEx.e(tag(), "decode param failed");
            return result;
        }

        return result;
    }

    /**
     * 编码报文数据
     */
    public final ByteBuffer encode() {
        // Runs first because subclasses build the payload here that param_length then measures.
        param_preEncode();

        // The stored length includes the header; for a 4-byte payload it is 16 + 4 = 20 bytes.
        final int packetLen = BaseIdcPacket.IDC_PACKET_HEADER_LENGTH + param_length();
        ByteBuffer byteBuffer = ByteBuffer.allocate(packetLen);
        byteBuffer.putInt(IDC_PACKET_MAGIC_NUMBER);
        byteBuffer.putInt(mKey);
        byteBuffer.putInt(mPacketID);
        byteBuffer.putInt(packetLen);

        param_encode(byteBuffer);
        // Holds only if param_encode wrote exactly the number of bytes that param_length reported.
        AssertEx.logic(byteBuffer.remaining() == 0);

        return byteBuffer;
    }

    /**
     * 获取包ID
     */
    public final int getPacketID() {
        AssertEx.logic(mPacketID != IdcPacketFactory.IDC_PACKET_ID_INVALID);
        return mPacketID;
    }

    /**
     * 设置包ID
     */
    public final void setPacketID(int packetID) {
        AssertEx.logic(packetID != IdcPacketFactory.IDC_PACKET_ID_INVALID);
        mPacketID = packetID;
    }

    /**
     * 获取包key
     */
    public final int getKey() {
        return mKey;
    }

    /**
     * 设置包key
     */
    public final void setKey(int key) {
        mKey = key;
    }

    /**
     * 获取包长度
     */
    public final int length() {
        return IDC_PACKET_HEADER_LENGTH + param_length();
    }

    /**
     * 标示包的数据
     */
    @Override
    public final String toString() {
        return "[" + getClass().getSimpleName() + " (id=" + mPacketID + ", key=" + mKey + ") " + param_toString() + "]";
    }
}
