package com.talririo.jfglibrary.udp;

import org.msgpack.annotation.Message;

@Message
public class Udp$ScanWifi extends Udp$UdpSecondaryHeard {
    public Udp$ScanWifi(String cid, String mac) {
        super(cid, mac);
        cmd = "wifi_scan";
    }
}
