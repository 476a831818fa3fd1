/*
 * Pairs a callback target with its optional message for DispatchHandler messages.
 */
package com.aliyun.alink.sdk.net.anet.wsf;

public final class MessageHolder {
    public Object target;
    public String message;

    public MessageHolder(Object target, String message) {
        this.target = target;
        this.message = message;
    }
}
