/*
 * Adapts asynchronous TCP socket callbacks to IdcConnection by passing each connect, receive and
 * send completion to the matching package-private handler on the connection it was built for.
 */
package com.yunos.tv.lib.ali_tvidclib.conn;

import com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock.AsynTcpSock;

import java.nio.ByteBuffer;

class IdcConnectionTcpListener implements AsynTcpSock.ITcpSockListener {

	final IdcConnection connection;

	IdcConnectionTcpListener(IdcConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onConnect(AsynTcpSock socket, boolean connOK) {
		connection.handleConnect(connOK);
	}

	@Override
	public void onRecv(AsynTcpSock sock, boolean recvOK, ByteBuffer buf) {
		connection.handleRecv(recvOK, buf);
	}

	@Override
	public void onSend(AsynTcpSock sock, boolean sendOK, ByteBuffer buf) {
		connection.handleSend(sendOK, buf);
	}

}
