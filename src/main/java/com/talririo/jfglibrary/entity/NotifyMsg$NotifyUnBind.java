package com.talririo.jfglibrary.entity;

import org.msgpack.annotation.Message;

@Message
public class NotifyMsg$NotifyUnBind extends NotifyMsg$NotifyHeard {
    public NotifyMsg$NotifyUnBind(long time) {
        super(time);
        this.type = PushType.PUSH_TYPE_UNBIND;
    }
}
