/*
 * A heartbeat message with no body: getInstance hands out one shared instance, and getBytes
 * returns null.
 */
package com.alibaba.wsf.common;

public class HeartbeatPayload implements IPayload {

    public static HeartbeatPayload getInstance() {
        return HeartbeatPayloadSingletonHolder.INSTANCE;
    }

    @Override
    public byte[] getBytes(String charsetName) {
        return null;
    }

}
