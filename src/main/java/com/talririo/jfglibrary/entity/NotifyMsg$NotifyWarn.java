package com.talririo.jfglibrary.entity;

import java.util.List;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

@Message
public class NotifyMsg$NotifyWarn extends NotifyMsg$NotifyHeard {
    @Index(2)
    public List<String> urls;
    @Index(3)
    public long videoTime;

    public NotifyMsg$NotifyWarn(long time, List<String> urls, long videoTime) {
        super(time);
        this.urls = urls;
        this.type = PushType.PUSH_TYPE_WARN;
        this.videoTime = videoTime;
    }
}
