package com.talririo.jfglibrary.entity;

import org.msgpack.annotation.Message;

@Message
public class NotifyMsg$NotifySystem extends NotifyMsg$NotifyHeard {
    public NotifyMsg$NotifySystem(long time) {
        super(time);
        this.type = PushType.PUSH_TYPE_SYSTEM;
    }
}
