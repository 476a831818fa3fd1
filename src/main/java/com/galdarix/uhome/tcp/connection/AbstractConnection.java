/*
 * Holds the state shared by connection implementations: an address, a selector, an atomic
 * connected flag and 65507-byte direct buffers. It also routes connection events to a TcpCallback.
 * Each notify helper does nothing while no callback is set, so events after the callback is
 * cleared are skipped.
 */
package com.galdarix.uhome.tcp.connection;

import com.galdarix.uhome.tcp.callback.TcpCallback;
import com.galdarix.uhome.tcp.packet.Packet;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractConnection extends ConnectionBase {
	/**
	 * 地址对象
	 */
	protected InetSocketAddress address;
	/**
	 * 事件选择器 
	 */
	protected Selector selector = null;
	/**
	 * TCP连接connected状态
	 */
	protected AtomicBoolean connected = new AtomicBoolean(false);
	/**
	 * 写缓冲区
	 */
	protected ByteBuffer writeBuffer = ByteBuffer.allocateDirect(65507);
	/**
	 * 读取缓冲区
	 */
	protected ByteBuffer readBuffer = ByteBuffer.allocateDirect(65507);
	/**
	 * TCPCallback回调实例
	 */
	protected TcpCallback callback;

	/**
	 * 连接已关闭，回调onDisconnect
	 */
	protected void close() {
		// Subclasses that clear the callback during close must call this first, or onDisconnect is
		// never delivered.
		address = null;
		if (callback != null) {
			callback.onDisconnect();
		}
	}

	/**
	 * Must be set before connect so that events from the first read reach the session.
	 */
	public void setCallback(TcpCallback callback) {
		this.callback = callback;
	}

	/**
	 * 发送包成功的回调
	 * @param p Packet
	 */
	protected void notifyPacketSent(Packet p) {
		if (callback != null)
			callback.onPacketSent(p);
	}

	/**
	 * 回调onMessage
	 * @param msg
	 */
	protected void notifyMessage(String msg) {
		if (callback != null)
			callback.onMessage(msg);
	}

	/**
	 * 回调onDataReceived
	 * @param remoteAddress
	 * @param readBuffer
	 */
	protected void notifyDataReceived(SocketAddress remoteAddress, ByteBuffer readBuffer) {
		if (callback != null)
			callback.onDataReceived(remoteAddress, readBuffer);
	}

	/**
	 * 回调onPacketFailed
	 * @param p Packet
	 */
	protected void notifyPacketFailed(Packet p) {
		if (callback != null)
			callback.onPacketFailed(p);
	}

	/**
	 * 连接是否建立
	 * @return
	 */
	protected boolean isConnected() {
		// The flag is atomic so the receive thread's writes are seen by callers on other threads.
		return connected.get();
	}
}
