/*
 * Carries a text string and a cursor position, written as the encoded string followed by a 4-byte
 * int, and read back by param_decode in that same order.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.ByteBufPacketUtil;

import java.nio.ByteBuffer;

public class IdcRawPacket_Ime_TextChange extends BaseIdcPacket {
    public String mText;
    public int mCursorPos;
    
    public IdcRawPacket_Ime_TextChange () {
        super(10800);
    }
    
    @Override
    public void param_preEncode () {
    }

    @Override
    public void param_encode (ByteBuffer dst) {
        ByteBufPacketUtil.encodeStringToByteBuffer(mText, dst);
        dst.putInt(mCursorPos);
    }

    @Override
    public int param_length () {
        // The size is the encoded string size plus 4 bytes for the int cursor position, which
        // matches what param_encode writes.
        return ByteBufPacketUtil.getStringEncodeSize(mText)  + 4;
    }

    @Override
    public boolean param_decode (ByteBuffer src) {
        this.mText = ByteBufPacketUtil.decodeStringFromByteBuffer(src);
        this.mCursorPos = src.getInt();
        return true;
    }

    @Override
    public String param_toString () {
        return "cursor pos: " + mCursorPos;
    }

}
