/*
 * Carries user data for a virtual connection: a JSON string with the module id, followed by raw
 * bytes that run to the end of the body. The sender fills mUserDataBuf once through
 * encodeVConnPacket. param_preEncode then builds the JSON and rewinds the buffer before
 * param_length and param_encode read it. param_decode copies every byte left after the JSON into a
 * new buffer.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import android.os.RemoteException;

import com.yunos.tv.lib.ali_tvidclib.IdcApiException;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.ByteBufPacketUtil;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The packet for virtual connection data.
*/
public class IdcPacket_VConnData extends BaseIdcPacket {
    public int mModuleID;
    /**
     * These bytes have no length prefix, so they must be the last field in the body.
     */
    public ByteBuffer mUserDataBuf;

    private String mJStr;

    public IdcPacket_VConnData() {
        super(20100);
    }

    private String tag() {
        return LogEx.tag(this);
    }

    public void encodeVConnPacket(IIdcVConnPacket packet) {
        AssertEx.logic(null != packet);
        // Each instance encodes only one user packet; a second call fails this check.
        AssertEx.logic("duplicate encode", null == mUserDataBuf);

        try {
            packet.pre_encode();
            int buflen = packet.length();
            if (buflen <= 0) {
                throw new IdcApiException("user packet len is " + buflen + ", should be positive");
            }

            mUserDataBuf = ByteBuffer.allocate(buflen);
            // The user packet writes straight into the backing array, so the position stays 0 and
            // remaining() covers the whole length.
            packet.encode(mUserDataBuf.array());
        } catch (RemoteException e) {
            LogEx.e(tag(), e);
            mUserDataBuf = null;
            throw new IdcApiException("user packet encode failed: " + e);
        }
    }

    @Override
    public boolean param_decode(ByteBuffer bb) {
        boolean res = false;

        mJStr = ByteBufPacketUtil.decodeStringFromByteBuffer(bb);
        try {
            JSONObject jo = new JSONObject(mJStr);
            mModuleID = jo.getInt("mid");
            res = true;
        } catch (JSONException e) {
            LogEx.e(tag(), "JSONException: " + e);
            res = false;
        }
        if (!res) {
            return res;
        }

        // Takes all the remaining bytes; if 10 bytes are left, this makes a 10-byte buffer and
        // advances bb by 10.
        mUserDataBuf = ByteBuffer.allocate(bb.remaining());
        System.arraycopy(bb.array(), bb.position(), mUserDataBuf.array(), 0, mUserDataBuf.capacity());
        if (mUserDataBuf.remaining() > 0) {
            ((Buffer) bb).position(bb.position() + mUserDataBuf.remaining());
        } else {
            // A body with no user data counts as a failed decode.
            res = false;
            LogEx.e(tag(), "empty user data buf");
        }

        return res;
    }

    @Override
    public void param_encode(ByteBuffer bb) {
        ByteBufPacketUtil.encodeStringToByteBuffer(mJStr, bb);
        // put drains mUserDataBuf to its limit, so remaining() reads 0 afterwards until the next
        // rewind.
        bb.put(mUserDataBuf);
    }

    @Override
    public int param_length() {
        // This relies on remaining(), so it must run after the rewind in param_preEncode and
        // before param_encode drains the buffer.
        return ByteBufPacketUtil.getStringEncodeSize(mJStr) + mUserDataBuf.remaining();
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

        ((Buffer) mUserDataBuf).rewind();
    }

    @Override
    public String param_toString() {
        return "Module ID: " + mModuleID + ", data len " + mUserDataBuf.remaining();
    }
}
