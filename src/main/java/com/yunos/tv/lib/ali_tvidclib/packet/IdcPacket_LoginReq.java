/*
 * Login request whose payload is one JSON string holding a name, a client type and a device ID.
 * param_preEncode builds the string for param_length and param_encode. Decoding also accepts an
 * empty payload and fills in default values.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.ByteBufPacketUtil;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class IdcPacket_LoginReq extends BaseIdcPacket {
    public static final String CLIENT_TYPE_ANDROID = "android";
    /**
     * Used only as the default client type when a login arrives with no payload.
     */
    private static final String CLIENT_TYPE_UNDEFINED = "undefined";
    private String mJStr;
    public String mName;
    public String mClientType;
    public String mDevID;

    public IdcPacket_LoginReq() {
        super(IdcPacketFactory.IDC_PACKET_ID_LoginReq);
    }

    private String tag() {
        return LogEx.tag(this);
    }

    @Override
    public void param_preEncode() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("name", mName);
            jObj.put("client_type", mClientType);
            jObj.put("dev_id", mDevID);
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

    @Override
    public boolean param_decode(ByteBuffer byteBuffer) {
        // An empty payload is valid and means the sender supplied no fields.
        if (byteBuffer.remaining() > 0) {
            mJStr = ByteBufPacketUtil.decodeStringFromByteBuffer(byteBuffer);
            try {
                JSONObject jObj = new JSONObject(mJStr);
                mName = jObj.getString("name");
                mClientType = jObj.getString("client_type");
                // The device ID is optional and a missing key gives null, while a missing name or
                // client_type fails the decode.
                mDevID = jObj.optString("dev_id", null);
            } catch (JSONException e) {
                LogEx.e(tag(), "JSONException: " + e);
                return false;
            }
        } else {
            // 没有任何字段时使用默认值
            LogEx.i(tag(), "empty field, use default");
            // mDevID is not set on this path, so it keeps its current value, which is null on a
            // fresh instance.
            mName = "com.yunos.tvhelper";
            mClientType = CLIENT_TYPE_UNDEFINED;
        }
        return true;
    }

    @Override
    public String param_toString() {
        return "name: " + mName + ", client type: " + mClientType + ", dev id: " + mDevID;
    }
}
