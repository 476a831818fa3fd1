package com.talririo.jfglibrary.udp;

import org.msgpack.annotation.Message;

@Message
public class Udp$FPlayStop extends Udp$UdpSecondaryHeard {
    public Udp$FPlayStop(String cid, String mac) {
        super(cid, mac);
        cmd = "f_play_stop";
    }
}
