package com.talririo.jfglibrary.udp;

import org.msgpack.annotation.Message;

@Message
public class Udp$Ping extends Udp$UdpHeard {
    public Udp$Ping() {
        cmd = "ping";
    }
}
