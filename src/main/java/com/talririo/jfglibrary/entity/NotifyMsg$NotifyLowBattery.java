package com.talririo.jfglibrary.entity;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class NotifyMsg$NotifyLowBattery extends NotifyMsg$NotifyHeard {
    @Index(2)
    public String info;

    public NotifyMsg$NotifyLowBattery(long time) {
        super(time);
        this.type = PushType.PUSH_TYPE_LOW_BATTERY;
    }
}
