/*
 * Handles the reply to a heartbeat PING sent by HeartBeatPingTask, and on a successful send starts
 * the short adaptive ping check.
 */
package com.meizu.nebula.transax;

import com.google.protobuf.Message;
import com.meizu.nebula.ResponseCallback;
import com.meizu.nebula.proto.NebulaHeader;
import com.meizu.nebula.util.Logger;

class HeartBeatPingAckListener implements ResponseCallback {
    final HeartBeatPingTask outer;

    HeartBeatPingAckListener(HeartBeatPingTask heartBeatPingTask) {
        this.outer = heartBeatPingTask;
    }

    @Override
    public void onResult(final boolean result, NebulaHeader.Signal type, Message transport, String data) {
        if (result) {
            Logger.d("HeartBeat", "[R1.run] send keep-alive success !!! ");
            // outer.outer.outer walks from the task to the scheduler to the manager. The adaptive
            // task is armed basePeriodSeconds times 1000 later, which is 6000 by default. Its id
            // is kept so onPingReceived can cancel it. A failed send schedules nothing.
            this.outer.outer.outer.keepAliveAlarmId = this.outer.outer.outer.alarm.schedule(this.outer.outer.outer.basePeriodSeconds * 1000, this.outer.outer.outer.adaptivePingTask, true, true);
            return;
        }
        Logger.d("HeartBeat", "[R1.run] send keep-alive failed !!! ");
    }
}
