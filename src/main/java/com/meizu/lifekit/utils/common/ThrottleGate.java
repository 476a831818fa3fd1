/*
 * Lets a call through at most once per interval: true when the interval has passed since the last
 * pass (or on the first call), which then starts a new interval.
 */
package com.meizu.lifekit.utils.common;

import android.os.SystemClock;

public class ThrottleGate {
    private final long interval;
    private long last = -1;

    public ThrottleGate(long interval) { this.interval = interval; }

    public synchronized boolean tryPass() {
        long now = SystemClock.elapsedRealtime();
        if (last >= 0 && now - last < interval) return false;
        last = now;
        return true;
    }

    public boolean allow() { return tryPass(); }

    public boolean tryAcquire() { return tryPass(); }
}
