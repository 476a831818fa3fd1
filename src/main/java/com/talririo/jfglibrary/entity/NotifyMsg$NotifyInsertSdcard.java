package com.talririo.jfglibrary.entity;

import org.msgpack.annotation.Message;

@Message
public class NotifyMsg$NotifyInsertSdcard extends NotifyMsg$NotifyHeard {

    public NotifyMsg$NotifyInsertSdcard(long time) {
        super(time);
        this.type = PushType.PUSH_TYPE_SDCARD_ON;
    }
}
