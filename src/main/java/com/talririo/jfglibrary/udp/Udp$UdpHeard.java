package com.talririo.jfglibrary.udp;

import java.io.IOException;

import org.msgpack.MessagePack;
import org.msgpack.annotation.Ignore;
import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class Udp$UdpHeard {
    @Index(0)
    public String cmd;

    @Ignore
    public byte[] toBytes() {
        try {
            return new MessagePack().write(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
