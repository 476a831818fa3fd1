/*
 * Holds the shared disconnect payload, which is created when this class is first used.
 */
package com.alibaba.wsf.common;

class DisconnectCommandPayloadSingletonHolder {
    static final DisconnectCommandPayload INSTANCE = new DisconnectCommandPayload();

    private DisconnectCommandPayloadSingletonHolder() {
    }
}
