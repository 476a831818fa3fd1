/*
 * Receives datagrams on a bound asynchronous UDP socket, decodes each one into an idc packet and
 * hands it to a single listener. One receive is outstanding at a time: startRecvPacket arms it,
 * and handleRecv processes the result and re-arms it after a successful receive, unless the socket
 * was closed inside the callback. A datagram is logged and dropped if its header is bad, its key
 * differs from mUdpKey, its id is unknown or its body fails to decode.
 */
package com.yunos.tv.lib.ali_tvidclib.conn;

import com.yunos.tv.lib.ali_tvidclib.packet.BaseIdcPacket;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacketFactory;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacketHeader;
import com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock.AsynUdpSock;
import com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock.AsynUdpSock.IUdpSockListener;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.io.IOException;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;

/**
 * a udp socket that receives and decodes idc packets
 */
public class IdcUdp {

	public interface IIdcUdpListener {
		void onRecv(IdcUdp udp, BaseIdcPacket packet);
	}

	/**
	 * Package-visible so that IdcUdpSockListener can check callbacks against it; it is null after
	 * the socket is closed.
	 */
	AsynUdpSock mSock;
	// -130324 marks a udp key that is not assigned yet
	private int mUdpKey = -130324;
	private IIdcUdpListener mIdcUdpListener;
	private boolean mIsRecving;
	private IUdpSockListener mUdpSockListener = new IdcUdpSockListener(this);

	/**
	 * @throws IOException
	 */
	public IdcUdp(SocketAddress sa) throws IOException {
		mSock = new AsynUdpSock(mUdpSockListener);

		try {
			// A bind failure closes the new socket and is rethrown unchecked, so the half-built
			// object keeps no open socket.
			mSock.bind(sa);
		} catch (SocketException e) {
			mSock.closeObj();
			mSock = null;
			throw new RuntimeException(e);
		}

		mSock.setTimeout(0);
	}

	final void handleRecv(boolean recvOK, ByteBuffer buf) {
		IdcPacketHeader header = new IdcPacketHeader();

		if (!recvOK) {
			LogEx.e(tag(), "udp receive failed");
		} else {
			buf.rewind();

			if (header.decodeHeader(buf) < 16) {
				LogEx.e(tag(), "decode header failed");
			} else {
				int key = header.getKey();

				if (key != mUdpKey) {
					LogEx.w(tag(), "invalid key " + key + ", expected is "
							+ mUdpKey);
				} else {
					int pktid = header.getPacketID();

					if (!IdcPacketFactory.isRecognizedPacketID(pktid)) {
						LogEx.w(tag(), "unrecognized packet ID " + pktid
								+ ", discard");
					} else {
						// The packet decoder is given the whole datagram from offset 0, header
						// included.
						buf.rewind();

						BaseIdcPacket pkt = IdcPacketFactory
								.createPacket(pktid);
						if (!pkt.decode(buf)) {
							LogEx.w(tag(), "decode body failed");
						} else {
							// do callback
							LogEx.v(tag(), "receieve UDP packet: " + pkt);

							if (null != mIdcUdpListener) {
								mIdcUdpListener.onRecv(this, pkt);
							} else {
								LogEx.w(tag(), "udp listener is not set");
							}

							// mSock is null when the listener closed the socket inside onRecv, and
							// the re-arm below is then skipped.
							if (null == mSock) {
								LogEx.w(tag(),
										"the udp socket is closed on callback");
							}
						}
					}
				}
			}
		}

		// A failed receive is not re-armed and mIsRecving stays true, so a later startRecvPacket
		// call fails its assertion.
		if (recvOK) {
			AssertEx.logic(mIsRecving);
			mIsRecving = false;
			if (null != mSock) {
				startRecvPacket();
			}
		}
	}

	private String tag() {
		return LogEx.tag(this);
	}

	public void assignUdpKey(int key) {
		// Keys must be positive and can be assigned only once.
		AssertEx.logic(key > 0);
		LogEx.i(tag(), "hit, set UDP key to " + key);
		AssertEx.logic(-130324 == mUdpKey);
		mUdpKey = key;
	}

	/**
	 * clear the udp listener, if it's
	 */
	public void clearUdpListenerIf() {
		LogEx.i(tag(), "hit");
		mIdcUdpListener = null;
	}

	/**
	 * close the current udp socket
	 */
	public void clossObj() {
		LogEx.i(tag(), "hit");
		// The listener must be removed first with clearUdpListenerIf.
		AssertEx.logic(null == mIdcUdpListener);

		if (null != mSock) {
			mSock.closeObj();
			mSock = null;
		}
	}

	public AsynUdpSock getUdpSock() {
		AssertEx.logic(null != mSock);
		return mSock;
	}

	public void setUdpListener(IIdcUdpListener listener) {
		AssertEx.logic(null != listener);
		LogEx.i(tag(), "hit");
		AssertEx.logic(null == mIdcUdpListener);
		mIdcUdpListener = listener;
	}

	/**
	 * start receiving the next udp packet
	 */
	public void startRecvPacket() {
		AssertEx.logic(!mIsRecving);
		// Each datagram is read into a fresh 1500-byte buffer.
		ByteBuffer recvBuf = ByteBuffer.allocate(1500);
		AssertEx.logic(null != mSock);
		mSock.recv(recvBuf);
		mIsRecving = true;
	}
}
