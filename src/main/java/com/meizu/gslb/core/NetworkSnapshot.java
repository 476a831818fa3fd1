package com.meizu.gslb.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkSnapshot {
    public final int mType;
    public final String mKey;

    private NetworkSnapshot(int type, String key) {
        mType = type;
        mKey = key;
    }

    public static NetworkSnapshot instanceFromHistory(int type, String key) {
        return new NetworkSnapshot(type, key);
    }

    public static NetworkSnapshot current(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null ? new NetworkSnapshot(-1, null) : new NetworkSnapshot(info.getType(), info.getExtraInfo());
    }

    public boolean sameAs(NetworkSnapshot other) {
        return mType == other.mType && (mKey == null ? other.mKey == null : mKey.equals(other.mKey));
    }
}
