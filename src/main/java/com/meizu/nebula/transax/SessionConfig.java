/*
 * Holds the settings a session reads: client, transport, timeout and listener from the caller,
 * plus a send limit, chunk size and window size fixed at 64000, 4000 and 32000.
 */
package com.meizu.nebula.transax;

import com.meizu.nebula.BusinessManager;
import com.meizu.nebula.transport.TransportChannel;

public class SessionConfig {
    protected BusinessManager client;
    protected TransportChannel transport;
    protected int timeout;
    protected SessionEventListener listener;
    protected int sendLimit;
    protected int chunkSize;
    protected int windowSize;

    public SessionConfig(BusinessManager client,TransportChannel transport
            , int timer, SessionEventListener listener) {
        // Only client, transport and listener are checked; timer is stored without any range
        // check.
        if (null == client || null == transport || null == listener) {
            throw new NullPointerException("some params is null");
        }

        this.client = client;
        this.transport = transport;
        this.timeout = timer;
        this.listener = listener;

        this.sendLimit = 64000;
        this.chunkSize = 4000;
        this.windowSize = 32000;
    }
}
