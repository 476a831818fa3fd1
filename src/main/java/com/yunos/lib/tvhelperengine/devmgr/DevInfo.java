/*
 * Holds what is known about one found TV: name, model, IP, UUID, how it was found and its media
 * projection port. The packet constructor fills these from a login response. It parses the
 * packet's mediaprojection entry as JSON, and when the packet has no valid device name it uses the
 * IP as the name.
 */
package com.yunos.lib.tvhelperengine.devmgr;

import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_LoginResp;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DevInfo {
    public enum DevSource {
        DLNA, IpDetect
    }

    public String mDevName;
    public String mModel;
    private String mIp;
    public String mDevUUID;
    
    /**
     * Neither constructor sets this field, so it stays null until assigned from outside.
     */
    public DevSource mSource;

    private static final String PROJECTION_KEY = "mediaprojection";
    /**
     * Stays 0 when the projection key is missing or its value fails isValidStr, and becomes -1
     * when parsing fails.
     */
    public int mProjectionPort;
    
    public DevInfo() {
    }
    
    public DevInfo(String ip, IdcPacket_LoginResp pkt) {
        AssertEx.logic(StrUtil.isValidStr(ip));
        AssertEx.logic(null != pkt);
        mIp = ip;
        
        if (!pkt.mDdhParams.containsKey(PROJECTION_KEY)) {
            LogEx.w(tag(), "didn't contain media projection key");
        } else {
            int port = -1;
            int featureVal = -1;
            String s = new String(pkt.mDdhParams.get(PROJECTION_KEY));
            LogEx.i(tag(), "projection str: " + s);
            if (StrUtil.isValidStr(s)) {
                try {
                    JSONObject o = new JSONObject(s);
                    // A missing field throws JSONException; for example {"features":1} with no
                    // projectionport sets port back to -1, while featureVal keeps 1 for the log.
                    featureVal = o.getInt("features");
                    port = o.getInt("projectionport");
                } catch (JSONException e) {
                    LogEx.w(tag(), "failed to decode projection key: " + e.toString());
                    port = -1;
                }
                LogEx.i(tag(), "projection feature: " + featureVal + ", projection port: " + port);
                mProjectionPort = port;
            }
        }

        // Falling back to the IP means the name passes the same isValidStr check that the IP was
        // asserted to pass.
        if (StrUtil.isValidStr(pkt.mDevName)) {
            mDevName = pkt.mDevName;
        } else {
            mDevName = mIp;
        }

        mModel = pkt.mDevModel;
        mDevUUID = pkt.mDevUuid;
    }
    
    private String tag() {
        return LogEx.tag(this);
    }
    
    public String getIp() {
        return mIp;
    }

    public void setIp(String ip) {
        mIp = ip;
    }
    
    @Override
    public String toString() {
        return "[name: " + mDevName + ", ip: " + mIp + ", model: " + mModel + ", source: " + mSource + ", port: " + mProjectionPort + "]";
    }
}
