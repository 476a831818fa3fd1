package com.talririo.jfglibrary.udp;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class Udp$SetServer extends Udp$UdpSecondaryHeard {
    @Index(3)
    public String address;
    @Index(4)
    public int port;
    @Index(5)
    public int webPort;

    public Udp$SetServer(String cid, String mac, String address, int port
            , int webPort) {
        super(cid, mac);
        cmd = "set_server";
        this.address = address;
        this.port = port;
        this.webPort = webPort;
    }
}
