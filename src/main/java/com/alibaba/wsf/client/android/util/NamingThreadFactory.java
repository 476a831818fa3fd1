package com.alibaba.wsf.client.android.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamingThreadFactory implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger(1);
    private final String prefix;
    private final boolean daemon;

    public NamingThreadFactory(final String prefix) {
        this(prefix, false);
    }

    public NamingThreadFactory(final String prefix, final boolean daemon) {
        this.prefix = prefix;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(final Runnable r) {
        Thread t = new Thread(r, this.prefix + "-" + this.count.getAndIncrement());
        t.setDaemon(this.daemon);
        return t;
    }
}
