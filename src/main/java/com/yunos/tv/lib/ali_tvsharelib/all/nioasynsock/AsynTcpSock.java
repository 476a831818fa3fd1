/*
 * TCP socket whose connect, send and recv only queue work on its NioTcpDev and return at once.
 * Results arrive later on the creating thread through ITcpSockListener, routed by op type. Sockets
 * created by callers take their listener in the constructor. Sockets wrapping an accepted device
 * start without one and need setAcceptedSocketListener before their completions arrive.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class AsynTcpSock extends AsynSockBase {

	public interface ITcpSockListener {
		void onConnect(AsynTcpSock sock, boolean connOK);

		void onRecv(AsynTcpSock sock, boolean recvOK, ByteBuffer buf);

		void onSend(AsynTcpSock sock, boolean sendOK, ByteBuffer buf);
	}
	
	private ITcpSockListener mUserListener;
	private boolean mIsAccepted;
	
	AsynTcpSock (NioTcpDev nioDev) {
		super(nioDev);
		// Marks this as a server-accepted socket, the only kind allowed to receive a listener
		// later.
		mIsAccepted = true;
	}
	
	public AsynTcpSock (ITcpSockListener userListener) throws IOException {
		super();
        AssertEx.logic("no tcp socket listener", null != userListener);
        mUserListener = userListener;
	}
	
	public void connect (SocketAddress remoteAddr) {
		NioThreadUtil.userThreadOpAssert(this, "tcp connect");
		// Returns right away; the outcome is reported through onConnect.
		dev().nioConnect(remoteAddr);
	}
	
	@Override
	NioDev createNioDev () throws IOException {
		return new NioTcpDev();
	}
	
	NioTcpDev dev () {
		return (NioTcpDev)getNioDev();
	}
	
	public Socket getNativeSocket () {
		return ((SocketChannel)dev().getNioChannel()).socket();
	}
	
	// op types: 8 = connect, 4 = send, 1 = recv
	@Override
	void onNioOpComplete_userThread (int opType, NioOpRet ret) {
		// For example, opType 4 reports a send with the buffer taken from data1; any value other
		// than 8, 4 or 1 fails the assert.
		if (8 == opType) {
			mUserListener.onConnect(this, ret.isOpSucc());
		} else if (4 == opType) {
			mUserListener.onSend(this, ret.isOpSucc(), (ByteBuffer)ret.data1);
		} else if (1 == opType) {
			mUserListener.onRecv(this, ret.isOpSucc(), (ByteBuffer)ret.data1);
		} else {
			AssertEx.logic(false);
		}
	}
	
	public void recv (ByteBuffer dstBuf, boolean isRecvFully) {
		NioThreadUtil.userThreadOpAssert(this, "tcp recv");
		dev().nioRecv(dstBuf, isRecvFully);
	}
	
	public void send (ByteBuffer srcBuf) {
		NioThreadUtil.userThreadOpAssert(this, "tcp send");
		dev().nioSend(srcBuf);
	}
	
	public void setAcceptedSocketListener (ITcpSockListener userListener) {
		AssertEx.logic("no accepted tcp socket listener", null != userListener);
		AssertEx.logic("not an accepted socket", mIsAccepted);
		// The listener can be set only once.
		AssertEx.logic("duplicated call", null == mUserListener);
		mUserListener = userListener;
	}
	
}
