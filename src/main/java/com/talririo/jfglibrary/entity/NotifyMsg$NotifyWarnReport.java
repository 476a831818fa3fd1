package com.talririo.jfglibrary.entity;

import org.msgpack.annotation.Message;

@Message
public class NotifyMsg$NotifyWarnReport extends NotifyMsg$NotifyHeard {
    public NotifyMsg$NotifyWarnReport(long time) {
        super(time);
        this.type = PushType.PUSH_TYPE_WARN_REPORT;
    }
}
