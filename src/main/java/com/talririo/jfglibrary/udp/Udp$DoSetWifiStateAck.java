package com.talririo.jfglibrary.udp;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class Udp$DoSetWifiStateAck extends Udp$UdpRecvHeard {
    @Index(2)
    public int ret;
}
