/*
 * Adapts connection events into TcpSession calls. Sent, failed and message events are forwarded as
 * listener notifications, while received bodies are copied into a packet and queued for the read
 * task.
 */
package com.galdarix.uhome.tcp.callback;

import com.galdarix.uhome.tcp.TcpSession;
import com.galdarix.uhome.tcp.packet.Packet;
import com.galdarix.uhome.tcp.packet.ReceivedPacket;
import com.galdarix.uhome.usdk.log.SdkLogger;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

/**
 * TcpCallback
 * TCP连接的回调接口，实现TCPConnection中回调操作的具体处理
 *
 */
public class TcpCallback {

    protected TcpSession session;

    public TcpCallback(TcpSession session){
        this.session = session;
    }

    /**
     * 连接断开的回调
     */
    public void onDisconnect() {
    }

    /**
     * 消息发送的回调
     * @param packet
     */
    public void onPacketSent(Packet packet) {
        session.notifySent(packet);
    }

    /**
     * 消息回调
     * @param msg
     */
    public void onMessage(String msg) {
        session.notifyMessage(msg);
    }

    /**
     * TCP接受数据
     * @param remoteAddress
     * @param buffer
     */
    public void onDataReceived(SocketAddress remoteAddress, ByteBuffer buffer) {

        // parsePacket copies the bytes into a fresh array, so the connection can clear its body
        // buffer right after this call returns.
        ReceivedPacket p = session.parsePacket(buffer);
        // The log decodes the body with the platform default charset.
        SdkLogger.debug("TCP alreay receive data :"+new String(p.getData()));

        session.enqueueReceived(p);
    }

    /**
     * 包发送错误的回调
     * @param packet
     */
    public void onPacketFailed(Packet packet) {
        session.notifyFailed(packet);
    }

}
