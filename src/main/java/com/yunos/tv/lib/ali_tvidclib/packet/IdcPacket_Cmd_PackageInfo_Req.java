/*
 * Asks for information about one package by name. The payload is the base class's cmdReqID JSON
 * string followed by a second JSON string, {"pkg": name}. Every hook calls the base first, so the
 * two strings are built, measured, written and read in the same order.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.ByteBufPacketUtil;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.StrUtil;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询电视上某个包信息的请求
 *
 */
public class IdcPacket_Cmd_PackageInfo_Req extends IdcPacket_CmdReqBase {
    /**
     * Separate from the base's private field of the same name; it holds only the package JSON.
     */
    private String mJStr;
    public String mPkg;

    public IdcPacket_Cmd_PackageInfo_Req() {
        super(IdcPacketFactory.IDC_PACKET_ID_Cmd_PackageInfo_Req);
    }

    private String tag() {
        return LogEx.tag(this);
    }

    @Override
    public void param_preEncode() {
        super.param_preEncode();

        JSONObject jObj = new JSONObject();
        try {
            jObj.put("pkg", mPkg);
        } catch (final JSONException e) {
            LogEx.e(tag(), "JSONException: " + e);
            throw new RuntimeException(e);
        }
        mJStr = jObj.toString();
    }

    @Override
    public int param_length() {
        // Sum of both encoded strings, matching the two writes in param_encode.
        return super.param_length() + ByteBufPacketUtil.getStringEncodeSize(mJStr);
    }

    @Override
    public void param_encode(ByteBuffer byteBuffer) {
        super.param_encode(byteBuffer);

        ByteBufPacketUtil.encodeStringToByteBuffer(mJStr, byteBuffer);
    }

    @Override
    public boolean param_decode(ByteBuffer byteBuffer) {
        boolean result = true;

        // Consumes the base's string first, so the buffer is positioned at the package string.
        super.param_decode(byteBuffer);
        mJStr = ByteBufPacketUtil.decodeStringFromByteBuffer(byteBuffer);
        try {
            final JSONObject jObj = new JSONObject(mJStr);
            mPkg = jObj.getString("pkg");
            // A package name that StrUtil.isValidStr rejects fails the decode.
            if (!StrUtil.isValidStr(mPkg)) {
                throw new JSONException("null package");
            }
        } catch (final JSONException e) {
            LogEx.e(tag(), "JSONException: " + e);
            result = false;
        }
        return result;
    }

    @Override
    public String param_toString() {
        return super.param_toString() + ", package: " + mPkg;
    }
}
