package com.talririo.jfglibrary.entity;

import org.msgpack.annotation.Message;

@Message
public class NotifyMsg$NotifyUnShare extends NotifyMsg$NotifyHeard {
    public NotifyMsg$NotifyUnShare(long time) {
        super(time);
        this.type = PushType.PUSH_TYPE_UNSHARE;
    }
}
