/*
 * Carries a login response made of three fixed ints (version, connection key, UDP port), a JSON
 * string with the device strings and a list of parameter keys, and then one byte array for each
 * listed key. When sending, param_preEncode builds the JSON from the fields and mDdhParams, and
 * param_length and param_encode then write the packet. Both walk mDdhParams in the same iteration
 * order as the key list, so the map must not change between these calls. param_decode reads the
 * parts back and pairs the Nth key with the Nth array.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.ByteBufPacketUtil;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.StrUtil;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The packet for response login request.
*/
public class IdcPacket_LoginResp extends BaseIdcPacket {
    public int mVer;
    public int mConnKey;
    public int mUdpPort;
    public String mDevName;
    public String mDevModel;
    public String mDevUuid;
    /**
     * Maps each parameter key to its bytes; param_preEncode replaces a null map with an empty one.
     */
    public Map<String, byte[]> mDdhParams;

    /**
     * JSON text that goes on the wire; it is set by param_preEncode when sending and by
     * param_decode when receiving.
     */
    private String mJStr;

    public IdcPacket_LoginResp() {
        super(10100);
    }

    private String tag() {
        return LogEx.tag(this);
    }

    @Override
    public boolean param_decode(ByteBuffer bb) {
        boolean res = false;

        mVer = bb.getInt();
        mConnKey = bb.getInt();
        mUdpPort = bb.getInt();

        // The map is created before the early return, so a body that holds only the three ints
        // still leaves an empty map rather than null.
        mDdhParams = new HashMap<String, byte[]>();
        // A body that ends after the ints is accepted, and the device strings stay null.
        if (!bb.hasRemaining()) {
            LogEx.i(tag(), "no more infomation");
            res = true;
            return res;
        }

        mJStr = ByteBufPacketUtil.decodeStringFromByteBuffer(bb);
        if (!StrUtil.isValidStr(mJStr)) {
            res = false;
            return res;
        }

        // res is set before parsing so that it stays true when the loop succeeds; getString and
        // getJSONArray throw on a missing key, which sets it back to false.
        try {
            res = true;
            JSONObject jo = new JSONObject(mJStr);
            mDevName = jo.getString("dev_name");
            mDevModel = jo.getString("dev_model");
            mDevUuid = jo.getString("dev_uuid");
            JSONArray ds = jo.getJSONArray("dev_ddhparamkeys");
            // The arrays follow the JSON in key order, so key i gets the i-th array read from bb.
            for (int i = 0; i < ds.length(); i++) {
                String dk = ds.getString(i);
                byte[] dp = ByteBufPacketUtil.decodeByteArrFromByteBuffer(bb);
                mDdhParams.put(dk, dp);
            }
        } catch (JSONException e) {
            LogEx.e(tag(), "JSONException: " + e);
            res = false;
        }

        return res;
    }

    @Override
    public void param_encode(ByteBuffer bb) {
        bb.putInt(mVer);
        bb.putInt(mConnKey);
        bb.putInt(mUdpPort);

        ByteBufPacketUtil.encodeStringToByteBuffer(mJStr, bb);
        for (Map.Entry<String, byte[]> v : mDdhParams.entrySet()) {
            ByteBufPacketUtil.encodeByteArrToByteBuffer(v.getValue(), bb);
        }
    }

    @Override
    public int param_length() {
        int dpslen = 0;
        for (Map.Entry<String, byte[]> v : mDdhParams.entrySet()) {
            dpslen += ByteBufPacketUtil.getByteArrEncodeSize(v.getValue());
        }
        // This adds three 4-byte ints, the encoded JSON and every encoded array; with no params
        // the result is 12 plus the JSON size.
        return 4 + 4 + 4 + ByteBufPacketUtil.getStringEncodeSize(mJStr) + dpslen;
    }

    @Override
    public void param_preEncode() {
        JSONObject jo = new JSONObject();
        JSONArray ds = new JSONArray();
        try {
            if (null == mDdhParams) {
                mDdhParams = new HashMap<String, byte[]>();
            }
            for (String key : mDdhParams.keySet()) {
                ds.put(key);
            }

            // Missing device strings are sent as empty strings, so the receiver's getString finds
            // every key.
            jo.put("dev_name", StrUtil.isValidStr(mDevName) ? mDevName : "");
            jo.put("dev_model", StrUtil.isValidStr(mDevModel) ? mDevModel : "");
            jo.put("dev_uuid", StrUtil.isValidStr(mDevUuid) ? mDevUuid : "");
            jo.put("dev_ddhparamkeys", ds);
        } catch (JSONException e) {
            LogEx.e(tag(), "JSONException: " + e);
            throw new RuntimeException(e);
        }
        mJStr = jo.toString();
    }

    @Override
    public String param_toString() {
        String res = "ver: " + mVer + ", " + //
                "conn key: " + mConnKey + ", " + //
                "udp port: " + mUdpPort + ", " + //
                "dev name: " + mDevName + ", " + //
                "dev model: " + mDevModel + ", " + //
                "dev uuid: " + mDevUuid + ". ";

        res += "ddh params count: " + mDdhParams.size() + (mDdhParams.isEmpty() ? ". " : ", details: ");
        int i = 0;
        for (Map.Entry<String, byte[]> v : mDdhParams.entrySet()) {
            byte[] cv = v.getValue();
            res += "(" + (++i) + ") key: " + v.getKey() + ", params length: " + (null != cv ? cv.length : -1) + " ";
        }

        return res;
    }
}
