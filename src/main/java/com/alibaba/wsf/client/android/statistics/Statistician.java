/*
 * Tracks byte totals and the time of the last read and last write, in milliseconds since the
 * epoch; both times start at construction.
 */
package com.alibaba.wsf.client.android.statistics;

import java.util.concurrent.atomic.AtomicLong;

public class Statistician {

    private long                       lastReadTime  = System
                                                             .currentTimeMillis();

    private long                       lastWriteTime = System
                                                             .currentTimeMillis();

    private final AtomicLong           totalRead      = new AtomicLong(
                                                             0L);

    private final AtomicLong           totalWrite     = new AtomicLong(
                                                             0L);

    /**
     * Each call stamps the current time and adds the count to the running total; a count of zero
     * still updates the time.
     */
    public void doRead(int bytes) {
        lastReadTime = System.currentTimeMillis();
        totalRead.addAndGet(bytes);
    }

    public void doWrite(int bytes) {
        lastWriteTime = System.currentTimeMillis();
        totalWrite.addAndGet(bytes);
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public long getLastWriteTime() {
        return lastWriteTime;
    }

    /**
     * Returns the live counter, not a snapshot, so callers read current totals and could change
     * them.
     */
    public AtomicLong getTotalRead() {
        return totalRead;
    }

    public AtomicLong getTotalWrite() {
        return totalWrite;
    }
}
