/*
 * Listening TCP socket: bind and accept are queued on a NioTcpSrvDev. Each accept completion
 * returns on the creating thread, where the accepted NioTcpDev is wrapped in a new AsynTcpSock and
 * passed to the listener.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.nio.channels.ServerSocketChannel;

public class AsynTcpSrvSock extends AsynSockBase {

	public interface ITcpSrvSockListener {
		void onAccept(AsynTcpSrvSock srvSock, AsynTcpSock acceptedSock);
	}
	
	private ITcpSrvSockListener mUserListener;
	
	public AsynTcpSrvSock (ITcpSrvSockListener userListener) throws IOException {
		super();
        AssertEx.logic("no tcp server socket listener", null != userListener);
        mUserListener = userListener;
	}
	
	public void accept () {
		NioThreadUtil.userThreadOpAssert(this, "tcp server accept");
		dev().nioAccept();
	}
	
	public void bind (SocketAddress localAddr) throws IOException {
		NioThreadUtil.userThreadOpAssert(this, "tcp server bind");
		dev().nioBind(localAddr);
	}
	
	@Override
	NioDev createNioDev () throws IOException {
		return new NioTcpSrvDev();
	}
	
	NioTcpSrvDev dev () {
		return (NioTcpSrvDev)getNioDev();
	}
	
	public ServerSocket getNativeServerSocket () {
		return ((ServerSocketChannel)dev().getNioChannel()).socket();
	}
	
	// op type 16 = accept
	@Override
	void onNioOpComplete_userThread (int opType, NioOpRet ret) {
		if (16 == opType) {
			NioTcpDev acceptedNioDev = (NioTcpDev)ret.data1;
			// When data1 holds no device the listener receives null; a wrapped socket still needs
			// setAcceptedSocketListener before it can report its own operations.
			AsynTcpSock acceptedSock = (null != acceptedNioDev) ? (new AsynTcpSock(acceptedNioDev)) : null;
			mUserListener.onAccept(this, acceptedSock);
		} else {
			AssertEx.logic(false);
		}
	}
}
