package com.meizu.nebula.util;

public class Hop {
    public String ip;
    public int port;

    public Hop(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
