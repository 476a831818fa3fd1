/*
 * Handles the reply to a PING sent by HeartBeatAdaptiveTask, re-arming the same adaptive check so
 * the cycle repeats for as long as sends succeed.
 */
package com.meizu.nebula.transax;

import com.google.protobuf.Message;
import com.meizu.nebula.ResponseCallback;
import com.meizu.nebula.proto.NebulaHeader;
import com.meizu.nebula.util.Logger;

class HeartBeatAdaptiveAckListener implements ResponseCallback {
    final HeartBeatAdaptiveTask outer;

    HeartBeatAdaptiveAckListener(HeartBeatAdaptiveTask heartBeatAdaptiveTask) {
        this.outer = heartBeatAdaptiveTask;
    }

    @Override
    public void onResult(boolean result ,NebulaHeader.Signal type, Message transport, String data) {
        if (result) {
            Logger.d("HeartBeat", "[R2.run] send keep-alive success !!! ");
            // Unlike HeartBeatPingAckListener, this passes the inverse of isNightMode as the third
            // argument, just as the manager does for its timeout alarm. A failed send leaves the
            // cycle un-armed.
            this.outer.outer.outer.keepAliveAlarmId = this.outer.outer.outer.alarm.schedule(this.outer.outer.outer.basePeriodSeconds * 1000, this.outer.outer.outer.adaptivePingTask, !this.outer.outer.outer.isNightMode(), true);
            return;
        }
            Logger.d("HeartBeat", "[R2.run] send keep-alive failed !!! ");

    }
}
