package com.talririo.jfglibrary.udp;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class Udp$SetLanguage extends Udp$UdpSecondaryHeard {
    @Index(3)
    public int language;

    public Udp$SetLanguage(String cid, String mac, int language) {
        super(cid, mac);
        cmd = "set_language";
        this.language = language;
    }
}
