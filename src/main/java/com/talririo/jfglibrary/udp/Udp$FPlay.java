package com.talririo.jfglibrary.udp;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

//实时播放
@Message
public class Udp$FPlay extends Udp$UdpSecondaryHeard {
    @Index(3)
    public String peer;
    @Index(4)
    public int audioPort;
    @Index(5)
    public int videoPort;

    public Udp$FPlay(String cid, String mac, int audioPort, String peer
            , int videoPort) {
        super(cid, mac);
        cmd = "f_play";
        this.audioPort = audioPort;
        this.peer = peer;
        this.videoPort = videoPort;
    }
}
