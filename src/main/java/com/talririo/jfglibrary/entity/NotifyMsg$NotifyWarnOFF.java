package com.talririo.jfglibrary.entity;

import org.msgpack.annotation.Message;

@Message
public class NotifyMsg$NotifyWarnOFF extends NotifyMsg$NotifyHeard {
    public NotifyMsg$NotifyWarnOFF(long time) {
        super(time);
        this.type = PushType.PUSH_TYPE_WARN_OFF;
    }
}
