package com.talririo.jfglibrary.entity;

import org.msgpack.annotation.Message;

@Message
public class NotifyMsg$NotifyRegister extends NotifyMsg$NotifyHeard {
    public NotifyMsg$NotifyRegister(long time) {
        super(time);
        this.type = PushType.PUSH_TYPE_REGISTER;
    }
}
