/*
 * Marks the end of IME input; the packet has no body, so it writes nothing, always decodes, and
 * has length 0.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import java.nio.ByteBuffer;

/**
 * The packet for IME finish input.
*/
public class IdcRawPacket_Ime_FinishInput extends BaseIdcPacket {
    public IdcRawPacket_Ime_FinishInput() {
        super(10700);
    }

    @Override
    public boolean param_decode(ByteBuffer bb) {
        return true;
    }

    @Override
    public void param_encode(ByteBuffer bb) {

    }

    @Override
    public int param_length() {
        return 0;
    }

    @Override
    public void param_preEncode() {

    }

    @Override
    public String param_toString() {
		return null;
	}
}
