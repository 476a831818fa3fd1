package com.talririo.jfglibrary.udp;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class Udp$DoSetWifiSwitchAck extends Udp$UdpRecvHeard {
    @Index(3)
    public int ret;
}
