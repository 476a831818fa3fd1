/*
 * Success-only callback. UdpAckHandler passes each ack's fields to it as varargs.
 */
package com.talririo.jfglibrary.interfaces;

public interface UdpCallBack extends BaseCallBack {
    void onSucceed(Object... obj);
}
