/*
 * Carries the ID of the command request being answered as a one-field JSON string, {"cmdReqID":
 * n}. Its payload has the same layout as the request base, and subclasses append their own fields
 * after it.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.ByteBufPacketUtil;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class IdcPacket_CmdRespBase extends BaseIdcPacket {

    /**
     * Holds the JSON text between param_preEncode and the later param_length and param_encode
     * calls, and keeps the received text after decoding.
     */
    private String mJStr;
    public int mCmdReqID;

    public IdcPacket_CmdRespBase(int packetID) {
        super(packetID);
    }

    private String tag() {
        return LogEx.tag(this);
    }

    @Override
    public void param_preEncode() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("cmdReqID", mCmdReqID);
        } catch (JSONException e) {
            LogEx.e(tag(), "JSONException: " + e);
            throw new RuntimeException(e);
        }
        mJStr = jObj.toString();
    }

    @Override
    public int param_length() {
        return ByteBufPacketUtil.getStringEncodeSize(mJStr);
    }

    @Override
    public void param_encode(ByteBuffer byteBuffer) {
        ByteBufPacketUtil.encodeStringToByteBuffer(mJStr, byteBuffer);
    }

    /**
     * Returns false when the text is not JSON or has no integer cmdReqID.
     */
    @Override
    public boolean param_decode(ByteBuffer byteBuffer) {
        mJStr = ByteBufPacketUtil.decodeStringFromByteBuffer(byteBuffer);
        try {
            JSONObject jObj = new JSONObject(mJStr);
            mCmdReqID = jObj.getInt("cmdReqID");
        } catch (JSONException e) {
            LogEx.e(tag(), "JSONException: " + e);
            return false;
        }
        return true;
    }

    @Override
    public String param_toString() {
        return "cmd ID: " + mCmdReqID;
    }
}
