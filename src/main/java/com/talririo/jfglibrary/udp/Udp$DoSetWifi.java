package com.talririo.jfglibrary.udp;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class Udp$DoSetWifi extends Udp$UdpSecondaryHeard {

    @Index(3)
    public int security;
    @Index(4)
    public int padding; // 填0
    @Index(5)
    public String ssid;
    @Index(6)
    public String password;
    @Index(7)
    public String account = "";

    public Udp$DoSetWifi(String cid, String mac, String ssid, String password) {
        super(cid, mac);
        cmd = "do_set_wifi";
        this.ssid = ssid;
        this.password = password;
    }
}
