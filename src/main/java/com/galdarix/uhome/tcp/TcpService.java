/*
 * Exposes one eagerly created TcpSession through a process-wide singleton and forwards connect,
 * send and disconnect calls to it. connect binds the listener and builds the worker tasks before
 * opening the socket.
 */
package com.galdarix.uhome.tcp;

import com.galdarix.uhome.tcp.callback.EventListener;
import com.galdarix.uhome.tcp.packet.Packet;

/**
 * 
 * TCP服务
 */
public class TcpService {
	/**
	 * 单例模式的TCPService
	 */
	private static TcpService instance = new TcpService();
	/**
	 * TCPSession
	 */
	private TcpSession session = null;

	private TcpService() {
		session = new TcpSession();
	}

	/**
	 * 获取TCPService实例
	 * */
	public static TcpService getInstance() {
		return instance;
	}

	/**
	 * 发送包 出口
	 * */
	public void sendPacket(Packet packet) {
		if (session != null) {
			session.sendPacket(packet);
		}
	}

	public void sendText(String content) {
		if (session != null) {
			session.sendText(content);
		}
	}

	/**
	 * 连接
	 * */
	public boolean connect(String address, int port, EventListener listener) {
		boolean connected = false;
		if (session == null) {
			return false;
		}
		// Tasks must exist before connecting, because the receive thread may hand over data as
		// soon as it starts.
		session.initialize(listener);
		connected = session.connect(address, port);
		return connected;
	}

	/**
	 * 断开连接
	 * */
	public void disconnect() {
		session.disconnect();
	}
}
