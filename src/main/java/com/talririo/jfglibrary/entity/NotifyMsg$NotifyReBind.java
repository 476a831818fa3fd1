package com.talririo.jfglibrary.entity;

import org.msgpack.annotation.Message;

@Message
public class NotifyMsg$NotifyReBind extends NotifyMsg$NotifyHeard {
    public NotifyMsg$NotifyReBind(long time) {
        super(time);
        this.type = PushType.PUSH_TYPE_REBIND;
    }
}
