/*
 * Bridges asynchronous UDP socket callbacks to IdcUdp: receive results go to handleRecv after a
 * check that they come from the socket IdcUdp currently holds, and send completions are ignored.
 */
package com.yunos.tv.lib.ali_tvidclib.conn;

import com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock.AsynUdpSock;
import com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock.AsynUdpSock.IUdpSockListener;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

class IdcUdpSockListener implements IUdpSockListener {

	final IdcUdp udp;

	IdcUdpSockListener(IdcUdp udp) {
		this.udp = udp;
	}

	@Override
	public void onRecv(AsynUdpSock sock, boolean recvOK, ByteBuffer buf,
			SocketAddress sa) {
		AssertEx.logic(sock == udp.mSock);
		udp.handleRecv(recvOK, buf);
	}

	@Override
	public void onSend(AsynUdpSock sock, boolean sendOK, ByteBuffer buf,
			SocketAddress sa) {
		// no op
	}

}
