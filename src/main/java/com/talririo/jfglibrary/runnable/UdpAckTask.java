/*
 * Decodes one UDP reply with MessagePack and hands it to UdpAckHandler based on its cmd string.
 * The packet is read first as UdpHeard to get cmd, then read again as the ack class for that cmd.
 * Only ping_ack, f_ping_ack and do_set_wifi_ack are handled. Any other cmd is dropped.
 */
package com.talririo.jfglibrary.runnable;

import com.talririo.jfglibrary.udp.Udp;
import com.talririo.jfglibrary.udp.UdpAckHandler;

import java.io.IOException;

import org.msgpack.MessagePack;

public class UdpAckTask implements Runnable {
    byte[] data;

    public UdpAckTask(byte[] data) {
        this.data = data;
    }

    @Override
    public void run() {
        MessagePack mMessagePack = new MessagePack();
        try {
            Udp.UdpHeard ack = mMessagePack.read(data, Udp.UdpHeard.class);
            String cmd = ack.cmd;
            // If cmd decodes as null, equals throws NullPointerException. That exception is not an
            // IOException, so it propagates out of run.
            if (cmd.equals("ping_ack")) {
                Udp.PingAck ping_ack = mMessagePack.read(data, Udp.PingAck.class);
                UdpAckHandler.handlePingAck(ping_ack);
            } else if (cmd.equals("f_ping_ack")) {
                Udp.FPingAck  f_ping_ack = mMessagePack.read(data, Udp.FPingAck.class);
                UdpAckHandler.handleFPingAck(f_ping_ack);
            } else if (cmd.equals("do_set_wifi_ack")) {
                Udp.DoSetWifiAck  do_set_wifi_ack = mMessagePack.read(data, Udp.DoSetWifiAck.class);
                UdpAckHandler.handleDoSetWifiAck(do_set_wifi_ack);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
