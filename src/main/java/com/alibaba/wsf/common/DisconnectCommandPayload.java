/*
 * A disconnect command with no body: getInstance hands out one shared instance, and getBytes
 * returns null.
 */
package com.alibaba.wsf.common;

public class DisconnectCommandPayload implements IPayload {

    public static DisconnectCommandPayload getInstance() {
        return DisconnectCommandPayloadSingletonHolder.INSTANCE;
    }

    @Override
    public byte[] getBytes(String charsetName) {
        return null;
    }
}
