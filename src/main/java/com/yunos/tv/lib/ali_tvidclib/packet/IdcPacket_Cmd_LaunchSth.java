/*
 * Asks the receiving side to launch something: a launch type, an action string and an optional
 * extra string are packed into a single JSON string that forms the whole payload. param_preEncode
 * builds that string, then param_length and param_encode use it; param_decode parses it and
 * rejects an unknown launch type or an invalid action.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.ByteBufPacketUtil;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.StrUtil;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电视上启动某个动作
 *
 */
public class IdcPacket_Cmd_LaunchSth extends BaseIdcPacket {
    public static final String EXTRA_KEY = "idc_cmd_extra";

    /**
     * Sent as its ordinal, so reordering or inserting constants changes the wire values: Activity
     * is 0, Broadcast 1 and service 2.
     */
    public enum IdcCmd_LaunchType {
        Activity,
        Broadcast,
        service
    }

    private String mJStr;
    public IdcCmd_LaunchType mLaunchType;
    public String mAction;
    public String mExtraStr;

    public IdcPacket_Cmd_LaunchSth() {
        super(IdcPacketFactory.IDC_PACKET_ID_Cmd_LaunchSth);
    }

    private String tag() {
        return LogEx.tag(this);
    }

    @Override
    public void param_preEncode() {
        JSONObject jObj = new JSONObject();
        try {
            // mLaunchType must be set before encoding, since ordinal() is called on it.
            jObj.put("launch_type", mLaunchType.ordinal());
            jObj.put("action", mAction);
            // A null extra is sent as an empty string so that the decoder's getString finds the
            // key.
            jObj.put("extra_str", null != mExtraStr ? mExtraStr : "");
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
        mJStr = ByteBufPacketUtil.decodeStringFromByteBuffer(byteBuffer);
        try {
            JSONObject jObj = new JSONObject(mJStr);
            {
                final int launchTypeVal = jObj.getInt("launch_type");
                try {
                    // An ordinal outside 0 to 2, such as 3 or -1, throws from the array lookup and
                    // is turned into a JSONException so the packet is rejected.
                    mLaunchType = IdcPacket_Cmd_LaunchSth.IdcCmd_LaunchType.values()[launchTypeVal];
                } catch (final Exception e) {
                    throw new JSONException("invalid launch_type val: " + launchTypeVal);
                }
                mAction = jObj.getString("action");
                // An action that StrUtil.isValidStr rejects also fails the decode.
                if (!StrUtil.isValidStr(mAction)) {
                    throw new JSONException("null action");
                }
                mExtraStr = jObj.getString("extra_str");
            }
        } catch (JSONException e) {
            LogEx.e(tag(), "JSONException: " + e);
            return false;
        }
        return true;
    }

    @Override
    public String param_toString() {
        return "launch type: " + mLaunchType + ", action: [" + mAction + "], extra: [" + mExtraStr + "]";
    }
}
