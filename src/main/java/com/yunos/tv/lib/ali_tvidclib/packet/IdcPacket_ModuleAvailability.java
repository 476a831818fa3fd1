/*
 * Reports a module coming online or going offline in one JSON string that holds the name, version,
 * optional extra property, id and online flag. param_preEncode builds the string from the public
 * fields, param_length and param_encode send it, and param_decode parses it back into the fields.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.ByteBufPacketUtil;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.StrUtil;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The packet for module availability change.
*/
public class IdcPacket_ModuleAvailability extends BaseIdcPacket {
    public String mModuleName;
    public int mModuleVer;
    public String mModuleExtProp;
    public int mModuleID;
    public boolean mIsOnLine;

    /**
     * JSON text used on both sides; it is set in param_preEncode when sending and in param_decode
     * when receiving.
     */
    private String mJStr;

    public IdcPacket_ModuleAvailability() {
        super(20000);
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
            mModuleName = jo.getString("m_name");
            // An empty name is treated like malformed input: it is thrown as a JSONException so
            // that the catch below returns false.
            if (!StrUtil.isValidStr(mModuleName)) {
                throw new JSONException("m_name is empty");
            }
            mModuleVer = jo.getInt("m_ver");
            // optString gives an empty string when the key is absent, which matches
            // param_preEncode leaving the key out for an empty property.
            mModuleExtProp = jo.optString("m_extprop");
            mModuleID = jo.getInt("m_id");

            mIsOnLine = jo.getBoolean("isOnline");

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
            jo.put("m_name", mModuleName);
            jo.put("m_ver", mModuleVer);
            // This key is left out when the property is empty. The other keys are read with
            // getString, getInt or getBoolean and must be present.
            if (StrUtil.isValidStr(mModuleExtProp)) {
                jo.put("m_extprop", mModuleExtProp);
            }
            jo.put("m_id", mModuleID);

            jo.put("isOnline", mIsOnLine);
        } catch (JSONException e) {
            LogEx.e(tag(), "JSONException: " + e);
            throw new RuntimeException(e);
        }
        mJStr = jo.toString();
    }

    @Override
    public String param_toString() {
        return "name: " + mModuleName + ", " + //
                "ver: " + mModuleVer + ", " + //
                "ext prop: " + mModuleExtProp + ", " + //
                "id: " + mModuleID + ", " + //
                (mIsOnLine ? "Online" : "Offline");
    }
}
