/*
 * Updates one named device parameter. The body is a JSON string with the key "ddhparamkey",
 * followed by the parameter bytes in ByteBufPacketUtil's array format. param_preEncode builds the
 * JSON from mKey, param_length and param_encode write the JSON and then the bytes, and
 * param_decode reads them back in that order.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.ByteBufPacketUtil;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.StrUtil;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The packet for device ddh param update.
*/
public class IdcRawPacket_DevInfoUpdate_DdhParam extends BaseIdcPacket {
    public String mKey;
    public byte[] mParam;

    private String mJStr;

    public IdcRawPacket_DevInfoUpdate_DdhParam() {
        super(11100);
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
            mKey = jo.getString("ddhparamkey");
            // A key that is present but empty still fails here, before any bytes are read.
            if (!StrUtil.isValidStr(mKey)) {
                LogEx.e(tag(), "null ddh param key");
                res = false;
                return res;
            }
        } catch (JSONException e) {
            LogEx.e(tag(), "JSONException: " + e);
            res = false;
            return res;
        }

        mParam = ByteBufPacketUtil.decodeByteArrFromByteBuffer(bb);
        // A null array from the decoder is rejected, so a successful decode always leaves mKey
        // valid and mParam non-null.
        if (null == mParam) {
            LogEx.e(tag(), "null ddh param");
            res = false;
            return res;
        }

        res = true;

        return res;
    }

    @Override
    public void param_encode(ByteBuffer bb) {
        ByteBufPacketUtil.encodeStringToByteBuffer(mJStr, bb);
        ByteBufPacketUtil.encodeByteArrToByteBuffer(mParam, bb);
    }

    @Override
    public int param_length() {
        return ByteBufPacketUtil.getStringEncodeSize(mJStr) + ByteBufPacketUtil.getByteArrEncodeSize(mParam);
    }

    @Override
    public void param_preEncode() {
        JSONObject jo = new JSONObject();

        try {
            jo.put("ddhparamkey", mKey);
        } catch (JSONException e) {
            LogEx.e(tag(), "JSONException: " + e);
            throw new RuntimeException(e);
        }

        mJStr = jo.toString();
    }

    @Override
    public String param_toString() {
        // -1 marks a missing array and keeps it apart from a zero-length one.
        int pl = null != mParam ? mParam.length : -1;
        return "key:" + mKey + ", param len: " + pl;
    }
}
