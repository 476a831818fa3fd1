/*
 * UDP socket whose recv and send are queued on a NioUdpDev. Completions come back on the creating
 * thread with the buffer taken from data1 and the address from data2.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

public class AsynUdpSock extends AsynSockBase {

	public interface IUdpSockListener {
		void onRecv(AsynUdpSock sock, boolean recvOK, ByteBuffer buf, SocketAddress sa);

		void onSend(AsynUdpSock sock, boolean sendOK, ByteBuffer buf, SocketAddress sa);
	}

	private IUdpSockListener mUserListener;

	public AsynUdpSock (IUdpSockListener userListener) throws IOException {
		super();
        AssertEx.logic("no udp socket listener", null != userListener);
        mUserListener = userListener;
	}
	
	public void bind (SocketAddress localAddr) throws SocketException {
		NioThreadUtil.userThreadOpAssert(this, "udp bind");
		dev().nioBind(localAddr);
	}
	
	@Override
	NioDev createNioDev () throws IOException {
		return new NioUdpDev();
	}

	NioUdpDev dev () {
		return (NioUdpDev)getNioDev();
	}
	
	public DatagramSocket getNativeDatagramSocket () {
		return ((DatagramChannel)dev().getNioChannel()).socket();
	}

	// op types: 4 = send, 1 = recv
	@Override
	void onNioOpComplete_userThread (int opType, NioOpRet ret) {
		if (4 == opType) {
			// Both callbacks cast data1 to the buffer and data2 to the address; op types other
			// than 4 and 1 fail the assert.
			mUserListener.onSend(this, ret.isOpSucc(), (ByteBuffer)ret.data1, (SocketAddress)ret.data2);
		} else if (1 == opType) {
			mUserListener.onRecv(this, ret.isOpSucc(), (ByteBuffer)ret.data1, (SocketAddress)ret.data2);
		} else {
			AssertEx.logic(false);
		}
	}
	
	//recv缓冲足够大时，可以避免截断问题。
	public void recv (ByteBuffer dstBuf) {
		// Returns right away; the datagram and its address arrive later through onRecv.
		NioThreadUtil.userThreadOpAssert(this, "udp recv");
		dev().nioRecv(dstBuf);
	}
	
	public void send (ByteBuffer srcBuf, SocketAddress targetAddr) {
		NioThreadUtil.userThreadOpAssert(this, "udp send");
		// Returns right away; the result arrives through onSend together with the target address.
		dev().nioSend(srcBuf, targetAddr);
	}
}
