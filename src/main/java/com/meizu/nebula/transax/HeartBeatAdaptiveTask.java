/*
 * Checks, basePeriodSeconds after a keep-alive send succeeded, whether onPingReceived has set
 * pingPending since the last check. If it has and the channel is CONNECTED, the flag is consumed
 * and another PING is sent. Otherwise the interval is backed off, much as in onDisconnected, and
 * the channel is forced to DISCONNECTED.
 */
package com.meizu.nebula.transax;

import com.meizu.nebula.proto.NebulaHeader;
import com.meizu.nebula.transport.Channel;

class HeartBeatAdaptiveTask implements Runnable {
    final HeartBeatAdaptiveScheduler outer;

    HeartBeatAdaptiveTask(HeartBeatAdaptiveScheduler heartBeatAdaptiveScheduler) {
        this.outer = heartBeatAdaptiveScheduler;
    }

    @Override
    public void run() {
        if (this.outer.outer.transaction.getState() != Channel.State.CONNECTED
        || !this.outer.outer.pingPending) {
            // No pong since the last ping: shrink the interval and drop the connection
            this.outer.outer.stableCount = 0;
            this.outer.outer.minInterval = this.outer.outer.transaction.config.client.getConfig().getMinInterval();
            // The fine spread is taken after minInterval is reset. For example, min 60 and max 300
            // give a spread of 30, so an interval of 120 drops to 90. The result is clamped to the
            // minimum and maxInterval is pinned to it.
            this.outer.outer.interval -= this.outer.outer.getFineSpread();
            if (this.outer.outer.interval < this.outer.outer.minInterval) {
                this.outer.outer.interval = this.outer.outer.minInterval;
            }
            this.outer.outer.maxInterval = this.outer.outer.interval;
            this.outer.outer.transaction.channel.setState(Channel.State.DISCONNECTED);

        } else {
            // Cleared before sending, so the next check passes only if onPingReceived sets it
            // again in between.
            this.outer.outer.pingPending = false;
            this.outer.outer.transaction.sendNonTransaxRequest(NebulaHeader.Signal.PING ,null ,null,new HeartBeatAdaptiveAckListener(this));
        }
    }
}
