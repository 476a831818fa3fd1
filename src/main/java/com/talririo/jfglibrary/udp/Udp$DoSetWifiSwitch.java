package com.talririo.jfglibrary.udp;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class Udp$DoSetWifiSwitch extends Udp$UdpSecondaryHeard {
    @Index(3)
    public int sw;

    public Udp$DoSetWifiSwitch(String cid, String mac, int sw) {
        super(cid, mac);
        cmd = "do_set_wifi_switch";
        this.sw = sw;
    }
}
