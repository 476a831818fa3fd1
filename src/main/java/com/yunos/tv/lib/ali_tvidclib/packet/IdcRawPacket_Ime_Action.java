/*
 * Carries one IME action id as a single 4-byte int; decode always succeeds, and no pre-encode step
 * is needed.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import java.nio.ByteBuffer;

/**
 * The packet for IME Action.
*/
public class IdcRawPacket_Ime_Action extends BaseIdcPacket {
    /**
     * Starts at -1, and only param_decode changes it.
     */
    private int mActionId = -1;

    public IdcRawPacket_Ime_Action() {
        super(10900);
    }

    @Override
    public boolean param_decode(ByteBuffer bb) {
        mActionId = bb.getInt();
        return true;
    }

    @Override
    public void param_encode(ByteBuffer bb) {
        bb.putInt(mActionId);
    }

    @Override
    public int param_length() {
        return 4 /*mActionId*/;
    }

    @Override
    public void param_preEncode() {

    }

    @Override
    public String param_toString() {
        return "action id: " + mActionId;
    }
}
