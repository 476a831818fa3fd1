package com.galdarix.uhome.tcp.connection;

import com.galdarix.uhome.tcp.packet.Packet;

import java.io.IOException;

public abstract class ConnectionBase {
    /**
     * 建立连接
     * @throws IOException 建立失败会抛出IO异常
     */
    protected abstract void connect() throws IOException;
    /**
     * 用于发送SOCKET 的数据
     * @param p 需要发送的数据包
     */
    protected abstract void send(Packet p);
    /**
     * NIO循环接收的函数
     */
    protected abstract void receiveLoop();
}
