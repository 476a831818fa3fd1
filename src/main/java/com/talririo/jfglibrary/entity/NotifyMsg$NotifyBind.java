package com.talririo.jfglibrary.entity;

import org.msgpack.annotation.Message;

@Message
public class NotifyMsg$NotifyBind extends NotifyMsg$NotifyHeard {
    public NotifyMsg$NotifyBind(long time) {
        super(time);
        this.type = PushType.PUSH_TYPE_BIND;
    }
}
