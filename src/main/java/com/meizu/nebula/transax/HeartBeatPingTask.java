/*
 * Sends a heartbeat PING through the session manager, but only while the channel is CONNECTED;
 * otherwise nothing is sent and nothing further is scheduled from this run.
 */
package com.meizu.nebula.transax;

import com.meizu.nebula.proto.NebulaHeader;
import com.meizu.nebula.transport.Channel;

class HeartBeatPingTask implements Runnable {
    final HeartBeatPingScheduler outer;

    HeartBeatPingTask(HeartBeatPingScheduler heartBeatPingScheduler) {
        this.outer = heartBeatPingScheduler;
    }

    @Override
    public void run() {
        if (this.outer.outer.transaction.getState() == Channel.State.CONNECTED) {
            this.outer.outer.transaction.sendNonTransaxRequest(NebulaHeader.Signal.PING ,null ,null,new HeartBeatPingAckListener(this));
        }
    }
}
