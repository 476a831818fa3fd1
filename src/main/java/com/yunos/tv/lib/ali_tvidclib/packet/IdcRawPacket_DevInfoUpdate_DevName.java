/*
 * Announces a new device name as the JSON string {"dev_name": name}. param_preEncode builds the
 * string, param_length and param_encode write it, and param_decode parses it back into mDevName.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.ByteBufPacketUtil;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The packet for device name update.
*/
public class IdcRawPacket_DevInfoUpdate_DevName extends BaseIdcPacket {
    public String mDevName;

    /**
     * JSON text on the wire; it stays null on the sending side until param_preEncode runs.
     */
    private String mJStr;

    public IdcRawPacket_DevInfoUpdate_DevName() {
        super(11000);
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
            // getString throws when the key is missing, and that becomes a false result.
            mDevName = jo.getString("dev_name");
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
            // org.json drops a key whose value is null, so a null name gives JSON without
            // "dev_name", and the receiver's decode then returns false.
            jo.put("dev_name", mDevName);
        } catch (JSONException e) {
            LogEx.e(tag(), "JSONException: " + e);
            throw new RuntimeException(e);
        }

        mJStr = jo.toString();
    }

    @Override
    public String param_toString() {
        return "dev name: " + mDevName;
    }
}
