package com.talririo.jfglibrary.udp;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class Udp$UdpRecvHeard extends Udp$UdpHeard {
    @Index(1)
    public String cid;
}
