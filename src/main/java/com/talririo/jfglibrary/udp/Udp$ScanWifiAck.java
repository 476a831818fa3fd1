package com.talririo.jfglibrary.udp;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class Udp$ScanWifiAck extends Udp$UdpRecvHeard {
    @Index(2)
    public int index;
    @Index(3)
    public int total;
    @Index(4)
    public int rssi;
    @Index(5)
    public int security;
    @Index(6)
    public String ssid;
}
