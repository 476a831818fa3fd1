package com.talririo.jfglibrary.entity;

import org.msgpack.annotation.Message;

@Message
public class NotifyMsg$NotifyWarnON extends NotifyMsg$NotifyHeard {
    public NotifyMsg$NotifyWarnON(long time) {
        super(time);
        this.type = PushType.PUSH_TYPE_WARN_ON;
    }
}
