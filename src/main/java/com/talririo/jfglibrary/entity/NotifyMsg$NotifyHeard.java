package com.talririo.jfglibrary.entity;

import java.io.Serializable;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class NotifyMsg$NotifyHeard implements Serializable {
    @Index(0)
    public int type;
    @Index(1)
    public long time;

    public NotifyMsg$NotifyHeard(long time) {
        this.time = time;
    }
}
