package com.meizu.gslb.core;

import android.content.Context;

public class DomainIpInfo {
    static final long TTL = 10 * 60 * 1000;
    public final String mIpPort;
    public final String mKey;
    public final String mSign;
    private final NetworkSnapshot mNetwork;
    private final long mLoadedTime;

    public DomainIpInfo(Context context, String ipPort, String key, NetworkSnapshot network, long loadedTime, String sign) {
        mIpPort = ipPort;
        mKey = key;
        mNetwork = network;
        mLoadedTime = loadedTime;
        mSign = sign;
    }

    public boolean isExpire(Context context) {
        return mLoadedTime > TTL || !mNetwork.sameAs(NetworkSnapshot.current(context));
    }
}
