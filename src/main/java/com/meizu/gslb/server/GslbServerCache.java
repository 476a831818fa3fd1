/*
 * Stores resolved server addresses in a private SharedPreferences file. Each key has one entry
 * plus four sibling entries named by fixed suffixes: save time, network type, network key and
 * sign. saveServerCache writes all five with the current time, and deleteServerCache removes all
 * five together. getServerCache rebuilds a DomainIpInfo whose age is the time elapsed since
 * saving. When it finds a non-empty address with a positive time but cannot return a usable,
 * unexpired result, it deletes the entry.
 */
package com.meizu.gslb.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meizu.gslb.core.DomainIpInfo;
import com.meizu.gslb.core.NetworkSnapshot;
import com.meizu.gslb.util.GslbLog;

public class GslbServerCache {
    private static final String PRE_FILE_NAME = "gslb_server_cache";

    private static final String KEY_TIMESTAMP_TAIL = "_gslb_time_tail";
    private static final String KEY_NET_TYPE_TAIL = "_gslb_net_type_tail";
    private static final String KEY_NET_KEY_TAIL = "_gslb_net_key_tail";
    private static final String KEY_SIGN_TAIL = "_gslb_sign_tail";

    public static void deleteServerCache(Context context, String key) {
        SharedPreferences.Editor editor = getPre(context).edit();
        editor.remove(key);
        editor.remove(key + KEY_TIMESTAMP_TAIL);
        editor.remove(key + KEY_NET_TYPE_TAIL);
        editor.remove(key + KEY_NET_KEY_TAIL);
        editor.remove(key + KEY_SIGN_TAIL);
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    private final static SharedPreferences getPre(Context context) {
        return context.getSharedPreferences(PRE_FILE_NAME, Context.MODE_PRIVATE);
    }

    public final static DomainIpInfo getServerCache(Context context, String key) {
        DomainIpInfo info = null;
        SharedPreferences pre = getPre(context);
        // A missing key returns null and leaves storage untouched.
        if (pre.contains(key)) {
            String ipPort = pre.getString(key, null);
            long timestamp = pre.getLong(key + KEY_TIMESTAMP_TAIL, 0);
            int netType = pre.getInt(key + KEY_NET_TYPE_TAIL, -1);
            String netKey = pre.getString(key + KEY_NET_KEY_TAIL, null);
            String sign = pre.getString(key + KEY_SIGN_TAIL, null);

            // An empty address or a missing time (default 0) returns null, and the entry is left
            // in place.
            if (!TextUtils.isEmpty(ipPort) && timestamp > 0) {
                long time = System.currentTimeMillis();
                // If the clock is behind the save time, the entry is rejected. For example, saved
                // at 1000 and read at 900 is logged, then deleted.
                if (time > timestamp) {
                    // Age in milliseconds; for example, saved at 1000 and read at 61000 gives
                    // 60000.
                    long loadedTime = time - timestamp;
                    NetworkSnapshot histNet = NetworkSnapshot.instanceFromHistory(netType, netKey);
                    DomainIpInfo temp = null;
                    try {
                        temp = new DomainIpInfo(context, ipPort, key, histNet, loadedTime, sign);
                        // Expiry is decided by DomainIpInfo from the age and context; an expired
                        // or failed entry leaves info null.
                        if (temp.isExpire(context)) temp = null;
                    } catch (Exception e) {
                        GslbLog.e("Load proxy cache exception!");
                        e.printStackTrace();
                    }
                    if (temp != null) {
                        info = temp;
                    }
                } else {
                    GslbLog.e("Illegal load timestamp:" + time + "->" + timestamp);
                }

                // delete cache if retrieve null
                if (info == null) deleteServerCache(context, key);
            }
        }
        return info;
    }

    public final static void saveServerCache(Context context, String key, NetworkSnapshot networkSnapshot, String ipPort, String sign) {
        SharedPreferences.Editor editor = getPre(context).edit();
        editor.putString(key, ipPort);
        editor.putLong(key + KEY_TIMESTAMP_TAIL, System.currentTimeMillis());
        // networkSnapshot must be non-null; its type and key are stored so that
        // instanceFromHistory can rebuild it on load.
        editor.putInt(key + KEY_NET_TYPE_TAIL, networkSnapshot.mType);
        editor.putString(key + KEY_NET_KEY_TAIL, networkSnapshot.mKey);
        editor.putString(key + KEY_SIGN_TAIL, sign);
        editor.apply();
    }
}
