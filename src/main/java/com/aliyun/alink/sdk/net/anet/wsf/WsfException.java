/*
 * Final Throwable subtype built from a message string, with no behaviour of its own.
 */
package com.aliyun.alink.sdk.net.anet.wsf;

public final class WsfException extends Throwable {

    public WsfException(String msg) {
        super(msg);
    }

}
