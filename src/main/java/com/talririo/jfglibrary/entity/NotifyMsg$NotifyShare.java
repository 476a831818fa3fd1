package com.talririo.jfglibrary.entity;

import org.msgpack.annotation.Message;

@Message
public class NotifyMsg$NotifyShare extends NotifyMsg$NotifyHeard {
    public NotifyMsg$NotifyShare(long time) {
        super(time);
        this.type = PushType.PUSH_TYPE_SHARE;
    }
}
