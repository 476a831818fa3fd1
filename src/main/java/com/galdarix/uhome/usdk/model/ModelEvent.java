package com.galdarix.uhome.usdk.model;

/**
 * 网络变化事件：当前AP和网络类型
 */
public class ModelEvent {

    public String apSid;

    public int netType;

    public ModelEvent(String apSid, int netType) {
        this.apSid = apSid;
        this.netType = netType;
    }
}
