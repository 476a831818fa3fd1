package com.talririo.jfglibrary.udp;

import org.msgpack.annotation.Message;

@Message
public class Udp$FPing extends Udp$UdpHeard {
    public Udp$FPing() {
        cmd = "f_ping";
    }
}
