/*
 * Asks the peer to finish the virtual connection for one module; the body is only the JSON string
 * {"mid": id}. param_preEncode builds it from mModuleID, param_length and param_encode write it,
 * and param_decode parses it back.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.ByteBufPacketUtil;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The packet for virtual connection finish(or stop).
*/
public class IdcPacket_VConnFin extends BaseIdcPacket {
    public int mModuleID;

    /**
     * Wire JSON; param_length and param_encode read it, so param_preEncode must run before them
     * when sending.
     */
    private String mJStr;

    public IdcPacket_VConnFin() {
        super(20300);
    }

    private String tag() {
        return LogEx.tag(this);
    }

    @Override
    public boolean param_decode(ByteBuffer bb) {
        boolean res = false;

        mJStr = ByteBufPacketUtil.decodeStringFromByteBuffer(bb);

        try {
            JSONObject jo = new JSONObject(mJStr);
            // getInt throws if "mid" is missing or not a number, and decode then returns false.
            mModuleID = jo.getInt("mid");
            res = true;
        } catch (JSONException e) {
            LogEx.e(tag(), "JSONException: " + e);
            res = false;
        }

        return res;
    }

    @Override
    public void param_encode(ByteBuffer bb) {
        ByteBufPacketUtil.encodeStringToByteBuffer(mJStr, bb);
    }

    @Override
    public int param_length() {
        return ByteBufPacketUtil.getStringEncodeSize(mJStr);
    }

    @Override
    public void param_preEncode() {
        JSONObject jo = new JSONObject();

        try {
            jo.put("mid", mModuleID);
        } catch (JSONException e) {
            LogEx.e(tag(), "JSONException: " + e);
            throw new RuntimeException(e);
        }

        mJStr = jo.toString();
    }

    @Override
    public String param_toString() {
        return "fin to module ID: " + mModuleID;
    }
}
