/*
 * Rate-limits calls per string token. Each registered token holds a Pair of a running call count
 * (first) and its limit (second). invoke counts a call and refuses it once the count passes the
 * limit. refreshThreshold, which subclasses run later through sendRefreshMsg, shrinks every count
 * and schedules itself again. start begins that cycle, and unregistered tokens are never limited.
 */
package com.meizu.nebula;

import com.meizu.nebula.util.Logger;
import com.meizu.nebula.util.Pair;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public abstract class AbsSecurityInterface {
    protected String tag = "AbsSecurityInterface";
    protected final int MSG_REFRESH_THRESHOLD = 0x1;
    protected HashMap<String, Pair<Integer, Integer>> thresholds;

    public AbsSecurityInterface(String tag) {
        this.tag = tag;
        this.thresholds = new HashMap<String, Pair<Integer, Integer>>();
    }

    public boolean hasToken(String token) {
        return this.thresholds.containsKey(token);
    }

    /**
     * With limit 3, calls one to three return true; the fourth raises the count to 4, which is
     * clamped back to 3, and returns false, as does every call until a refresh lowers the count. A
     * limit of 0 refuses every call.
     */
    public boolean invoke(String token) {
        Pair<Integer, Integer> values = this.thresholds.get(token);
        if (values == null) {
            return true;
        }
        values.first += 1;
        if (values.first > values.second) {
            values.first = values.second;
            Logger.w(this.tag, "[invoke] " + token + " invoke frequently");
            return false;
        }
        return true;
    }

    protected void refreshThreshold() {
        Set<Entry<String, Pair<Integer, Integer>>> entrySet = this.thresholds.entrySet();
        Iterator<Map.Entry<String, Pair<Integer, Integer>>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Entry<String, Pair<Integer, Integer>> entry = iterator.next();
            Pair<Integer, Integer> value = entry.getValue();
            // Counts under 4 reset to 0; larger ones lose a quarter rounded down, so 10 becomes 10
            // - 2 = 8.
            if (value.first < 4) {
                value.first = 0;
            } else {
                value.first = value.first - (value.first >> 2);
            }
            if (value.first > 0) {
                Logger.d(this.tag, "[refreshThreshold] " + entry.getKey() + " invoke " + value.first
                        + " times; threshold = " + value.second);
            }
        }
        System.gc();
        sendRefreshMsg();
    }

    /**
     * Re-registering an existing token changes only its limit and keeps its current count.
     */
    public void registerToken(String token, int threshold) {
        Pair<Integer, Integer> values = this.thresholds.get(token);
        if (values == null) {
            values = new Pair<Integer, Integer>(0, 0);
        }
        values.second = threshold;
        this.thresholds.put(token, values);
    }

    protected abstract void sendRefreshMsg();

    public void start() {
        sendRefreshMsg();
    }

    public void stop() {
    }

    public void unregisterToken(String token) {
        this.thresholds.remove(token);
    }
}
