/*
 * Holds the shared heartbeat payload, which is created when this class is first used.
 */
package com.alibaba.wsf.common;

class HeartbeatPayloadSingletonHolder {
    static final HeartbeatPayload INSTANCE = new HeartbeatPayload();

    private HeartbeatPayloadSingletonHolder() {
    }
}
