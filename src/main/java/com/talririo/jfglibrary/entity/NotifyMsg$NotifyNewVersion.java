package com.talririo.jfglibrary.entity;

import org.msgpack.annotation.Message;

@Message
public class NotifyMsg$NotifyNewVersion extends NotifyMsg$NotifyHeard {
    public NotifyMsg$NotifyNewVersion(long time) {
        super(time);
        this.type = PushType.PUSH_TYPE_NEW_VERSION;
    }
}
