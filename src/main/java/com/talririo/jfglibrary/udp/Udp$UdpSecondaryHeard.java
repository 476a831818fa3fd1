package com.talririo.jfglibrary.udp;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class Udp$UdpSecondaryHeard extends Udp$UdpHeard {
    @Index(1)
    public String cid;
    @Index(2)
    public String mac;

    public Udp$UdpSecondaryHeard() {
        super();
    }

    public Udp$UdpSecondaryHeard(String cid, String mac) {
        super();
        this.cid = cid;
        this.mac = mac;
    }
}
