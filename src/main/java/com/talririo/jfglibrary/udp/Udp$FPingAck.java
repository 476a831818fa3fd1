package com.talririo.jfglibrary.udp;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class Udp$FPingAck extends Udp$UdpSecondaryHeard {
    @Index(3)
    public String version;
}
