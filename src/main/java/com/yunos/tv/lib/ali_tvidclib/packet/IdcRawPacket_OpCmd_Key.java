/*
 * Carries a key code and a down, up or click operation as two 4-byte ints. The operation is sent
 * as its enum ordinal, and decoding rejects any ordinal outside the enum.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.nio.ByteBuffer;

public class IdcRawPacket_OpCmd_Key extends BaseIdcPacket {

    public enum KeyCmdOp {
        keyDown, keyUp, keyClick
    }

    public int keyCode;
    public KeyCmdOp op;
    
    public IdcRawPacket_OpCmd_Key () {
        super(10500);
    }
    
    private String tag () {
        return LogEx.tag(this);
    }
    
    @Override
    public void param_preEncode () {
    }

    @Override
    public void param_encode (ByteBuffer dst) {
        
        dst.putInt(keyCode);
        // The wire value follows the declaration order of KeyCmdOp, so reordering or inserting
        // constants changes what peers decode.
        dst.putInt(op.ordinal());
    }

    @Override
    public int param_length () {
        return 8;
    }

    @Override
    public boolean param_decode (ByteBuffer src)  {
        
        boolean ok = false;
        
        keyCode = src.getInt();
        
        int val = src.getInt();
        // For example, val 2 maps to keyClick, while 3 or -1 leaves op unchanged, logs an error
        // and returns false.
        if (val >= 0 && val < KeyCmdOp.values().length) {
            ok = true;
            op = KeyCmdOp.values()[val];
        } else {
            LogEx.e(tag(), "invalid op val: " + val);
        }
        
        return ok;
    }

    @Override
    public String param_toString () {
        return " key code: " + keyCode + ", op: " + op;
    }

}
