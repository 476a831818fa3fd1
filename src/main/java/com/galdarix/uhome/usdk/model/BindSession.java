package com.galdarix.uhome.usdk.model;

public class BindSession {

    public String mac;

    public String sessionId;

    public BindSession(String mac, String sessionId) {
        this.mac = mac;
        this.sessionId = sessionId;
    }
}
