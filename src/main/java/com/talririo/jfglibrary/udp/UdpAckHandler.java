/*
 * Turns decoded UDP acks into UdpCallBack calls. The callback is looked up in JfgCommand's UDP
 * callback map using the ack's own cmd string, such as "ping_ack". It is found only if a callback
 * is registered under that reply cmd; otherwise the ack is dropped.
 */
package com.talririo.jfglibrary.udp;

import com.talririo.jfglibrary.interfaces.UdpCallBack;
import com.talririo.publicApi.JfgCommand;

public class UdpAckHandler {
    public static UdpCallBack getCallback(Udp.UdpHeard heard) {
        if (heard == null) {
            return null;
        }
        return JfgCommand.getCmd().getUdpCallBack().get(heard.cmd);
    }

    private static void log(String msg) {
    }

    public static void handlePingAck(Udp.PingAck ack) {
        UdpCallBack cb = getCallback(ack);
        log(ack.toString());
        if (cb != null) {
            // The callback receives (cid, net), with net boxed to a Long.
            cb.onSucceed(ack.cid, ack.net);
        }
    }

    public static void handleFPingAck(Udp.FPingAck ack) {
        log(ack.toString());
        UdpCallBack cb = getCallback(ack);
        if (cb != null) {
            cb.onSucceed(ack.cid, ack.mac, ack.version);
        }
    }

    public static void handleDoSetWifiAck(Udp.DoSetWifiAck ack) {
        log(ack.toString());
        UdpCallBack cb = getCallback(ack);
        if (cb != null) {
            // ret is not passed on, so the callback gets no arguments whatever ret holds.
            cb.onSucceed();
        }
    }
}
