package com.talririo.jfglibrary.udp;

import org.msgpack.annotation.Message;

@Message
public class Udp$DoSetWifiState extends Udp$UdpRecvHeard {
    // 对cid设置
    public Udp$DoSetWifiState(String cid) {
        this.cid = cid;
        cmd = "do_set_wifi_state";
    }
}
