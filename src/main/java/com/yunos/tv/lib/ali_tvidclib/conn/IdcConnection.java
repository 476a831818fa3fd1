/*
 * Frames a length-prefixed packet protocol over an asynchronous TCP socket and tracks the
 * connection through idle, connecting, connected and error. Socket callbacks arrive through
 * IdcConnectionTcpListener into handleConnect, handleRecv and handleSend. Receiving alternates
 * between a 16-byte header read and a body read, and each decoded packet goes to the registered
 * listeners first and then to the supreme listener. Outgoing packets wait in a queue with one send
 * in flight at a time. Once a connection key is assigned, it is stamped on every sent packet and
 * checked on every received header, and a failure moves the state to error and notifies the
 * listeners.
 */
package com.yunos.tv.lib.ali_tvidclib.conn;

import com.yunos.tv.lib.ali_tvidclib.packet.BaseIdcPacket;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacketFactory;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacketHeader;
import com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock.AsynTcpSock;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * an idc connection. this does NOT have threads itself, use the asynchronous
 * method, and should call these methods in the same thread
 * 
 * it's an wrapper that wrappers AsynTcpSock, also define a protocol that deal
 * with the data sent over from AsynTcpSock
 */
public class IdcConnection {

	public enum IdcConnectionStat {
		idle, connecting, connected, error
	}

	enum RecvStat {
		idle, recvHeader, recvBody
	}

	public interface IIdcOnConnect {
		void onConnect(IdcConnection conn, boolean connOK);
	}

	public interface IIdcConnectionListener {
		void onRecvPacket(IdcConnection conn, BaseIdcPacket packet);

		void onError(IdcConnection conn);
	}

	private AsynTcpSock mSock;
	private IdcConnectionStat mConnStat = IdcConnectionStat.idle;
	private IIdcOnConnect mOnConnectListener;
	private IIdcConnectionListener mSupremeConnListener;
	private HashSet<IIdcConnectionListener> mConnListeners = new HashSet<IIdcConnectionListener>();
	// -130324 marks a connection key that is not assigned yet
	private int mConnKey = -130324;
	/**
	 * Pending sends: new packets go in at the head and the packet being sent is the tail, so
	 * packets leave in the order they were queued.
	 */
	private LinkedList<BaseIdcPacket> mSendList = new LinkedList<BaseIdcPacket>();
	/**
	 * Tells which half of a packet the outstanding socket read is for; it is idle only between
	 * finishing a body and requesting the next header.
	 */
	private RecvStat mRecvStat = RecvStat.idle;
	/**
	 * Reused for every packet; it keeps the last decoded header so the body step can read its
	 * packet id.
	 */
	private IdcPacketHeader mRecvedHeader = new IdcPacketHeader();

	private AsynTcpSock.ITcpSockListener mTcpSockListener = new IdcConnectionTcpListener(
			this);

	private void doSend() {

		AssertEx.logic(IdcConnectionStat.connected == mConnStat);
		AssertEx.logic(!mSendList.isEmpty());

		// The tail is the oldest queued packet, and it stays in the list until handleSend confirms
		// it, which is how sendPacket knows a send is already in flight.
		BaseIdcPacket packet = mSendList.getLast();
		LogEx.v(tag(), "send packet: " + packet);
		ByteBuffer bb = packet.encode();
		bb.rewind();

		mSock.send(bb);
	}

	final void handleConnect(boolean connOK) {
		AssertEx.logic(IdcConnectionStat.connecting == mConnStat);

		if (connOK) {
			mConnStat = IdcConnectionStat.connected;
			// The timeout set in connect applies while connecting; this value replaces it for the
			// live connection.
			mSock.setTimeout(40);
		} else {
			mConnStat = IdcConnectionStat.error;
		}

		// The listener given to connect is called for both outcomes.
		mOnConnectListener.onConnect(this, connOK);
	}

	final void handleRecv(boolean recvOK, ByteBuffer buf) {
		AssertEx.logic(IdcConnectionStat.connected == mConnStat);
		boolean ok = false;

		if (!recvOK) {
			LogEx.e(tag(), "recv failed");
		} else {
			buf.rewind();

			if (RecvStat.recvHeader == mRecvStat) {
				if (!processRecvHeader(buf)) {
					LogEx.e(tag(), "recv header failed");
				} else {
					ok = true;
				}
			} else if (RecvStat.recvBody == mRecvStat) {
				if (!processRecvBody(buf)) {
					LogEx.e(tag(), "recv body failed");
				} else {
					// mSock is null here when a listener closed the connection inside
					// notifyRecvPacket; re-arming the header read would then use a closed socket,
					// so it is skipped.
					if (null != mSock) {
						recvPacketHeader();
					} else {
						LogEx.w(tag(), "the connection is closed on callback");
					}
					ok = true;
				}
			} else {
				AssertEx.logic(false);
				ok = true;
			}
		}

		// Any failed receive, of a header or a body, ends in the error state, and no further read
		// is requested.
		if (!ok) {
			notifyConnErr();
		}
	}

	final void handleSend(boolean sendOK, ByteBuffer buf) {
		AssertEx.logic(IdcConnectionStat.connected == mConnStat);
		AssertEx.logic(!mSendList.isEmpty());

		// The completed send is always the tail, so it is removed before the result is checked.
		mSendList.removeLast();

		if (!sendOK) {
			LogEx.e(tag(), "send packet failed");
			mSendList.clear();
			mSendList = null;
			notifyConnErr();
		} else {
			// Packets queued by sendPacket while this send was outstanding are sent here, one per
			// completion.
			if (!mSendList.isEmpty()) {
				doSend();
			}
		}
	}

	private void notifyConnErr() {
		AssertEx.logic(IdcConnectionStat.connected == mConnStat);
		LogEx.i(tag(), "hit");
		mConnStat = IdcConnectionStat.error;

		int sz = mConnListeners.size();
		if (sz > 0) {
			// Works on a snapshot because listeners are expected to unregister themselves from
			// mConnListeners inside onError; the assertion below requires that every one did.
			Object[] o = mConnListeners.toArray();
			for (int i = 0; i < sz; ++i) {
				((IIdcConnectionListener) o[i]).onError(this);
			}

			AssertEx.logic("all connection listener should be removed when error occurred, this is not the duty of supreme listener",
					mConnListeners.isEmpty());
		}

		// The supreme listener is told last, after every ordinary listener.
		if (null != mSupremeConnListener) {
			LogEx.i(tag(), "notify error to supreme listener");
			mSupremeConnListener.onError(this);
		}
	}

	private void notifyRecvPacket(BaseIdcPacket packet) {
		AssertEx.logic(IdcConnectionStat.connected == mConnStat);
		AssertEx.logic(null != packet);

		LogEx.v(tag(), "receieve packet: " + packet);

		int sz = mConnListeners.size();
		if (sz > 0) {
			Object[] o = mConnListeners.toArray();
			for (int i = 0; i < sz; ++i) {
				((IIdcConnectionListener) o[i]).onRecvPacket(this, packet);
			}
		}

		if (null != mSupremeConnListener) {
			mSupremeConnListener.onRecvPacket(this, packet);
		}

	}

	private boolean processRecvBody(ByteBuffer buf) {
		AssertEx.logic(IdcConnectionStat.connected == mConnStat);
		boolean ok = false;

		int pktid = mRecvedHeader.getPacketID();
		// An unknown id still counts as success: its body bytes were already read, so the stream
		// simply continues with the next header.
		if (!IdcPacketFactory.isRecognizedPacketID(pktid)) {
			LogEx.w(tag(), "unrecognized pakcet id " + pktid + ", discard");
			ok = true;
		} else {
			BaseIdcPacket packet = IdcPacketFactory.createPacket(pktid);
			if (!packet.decode(buf)) {
				LogEx.e(tag(), "decode packet failed, id: " + pktid);
			} else {
				AssertEx.logic(mRecvedHeader.getPacketID() == packet.getPacketID());
				ok = true;
				notifyRecvPacket(packet);
			}
		}

		// Only a successful body returns the state to idle, which recvPacketHeader asserts before
		// the next header read.
		if (ok) {
			mRecvStat = RecvStat.idle;
		}

		return ok;
	}

	private boolean processRecvHeader(ByteBuffer buf) {
		AssertEx.logic(IdcConnectionStat.connected == mConnStat);
		boolean ok = false;

		// The returned length covers the whole packet, header included, because dest below is
		// sized by it and starts with the header bytes; anything under 16 is a bad header.
		int bodyLen = mRecvedHeader.decodeHeader(buf);
		if (bodyLen < 16) {
			LogEx.e(tag(), "decode header failed");
		} else {
			// Rewinds so that the put below copies all 16 header bytes into dest.
			buf.rewind();
			int key = mRecvedHeader.getKey();
			int pktid = mRecvedHeader.getPacketID();
			// Before assignConnectionKey is called, only packet ids 10000 and 10100 are accepted,
			// whatever key they carry; after that, every header must carry exactly mConnKey.
			if (-130324 == mConnKey) {
				// while the connection key is unassigned, only packet ids
				// 10000 and 10100 may pass
				if (!(10000 == pktid || 10100 == pktid)) {
					LogEx.e(tag(), "unassigen key, not allow, packet id: "
							+ pktid);
					return ok;
				} else {
					LogEx.i(tag(), "unassigen key, allow pass, packet id: "
							+ pktid);
				}
			} else {
				if (key != mConnKey) {
					LogEx.e(tag(), "invalid key " + key + ", expected is "
							+ mConnKey + ", packetID: " + pktid);
					return ok;
				}
			}
			// Example: a length of 40 gives a 40-byte buffer whose first 16 bytes are the header
			// just read, leaving 24 bytes for the body read.
			ByteBuffer dest = ByteBuffer.allocate(bodyLen);
			dest.put(buf);
			mRecvStat = RecvStat.recvBody;

			// A length of exactly 16 means the packet has no body, so the header buffer is fed
			// straight back through handleRecv in the recvBody state, which decodes it, dispatches
			// it and re-arms the header read.
			if (bodyLen > 16) {
				mSock.recv(dest, true);
			} else {
				if (16 == bodyLen) {
					ok = true;
				}
				AssertEx.logic(ok);
				handleRecv(true, buf);
			}

			ok = true;
		}

		return ok;
	}

	private void recvPacketHeader() {
		AssertEx.logic(IdcConnectionStat.connected == mConnStat);
		AssertEx.logic(RecvStat.idle == mRecvStat);
		// Every packet begins with a fixed 16-byte header read.
		ByteBuffer buf = ByteBuffer.allocate(16);
		mSock.recv(buf, true);
		mRecvStat = RecvStat.recvHeader;
	}

	private String tag() {
		return LogEx.tag(this);
	}

	/**
	 * Used for outgoing connections: the socket exists but stays idle until connect is called.
	 */
	public IdcConnection() throws IOException {
		mSock = new AsynTcpSock(mTcpSockListener);
		mConnStat = IdcConnectionStat.idle;
	}

	/**
	 * Wraps a socket a server already accepted, so the connection starts in the connected state;
	 * startRecvPacket must still be called to begin reading.
	 */
	public IdcConnection(AsynTcpSock accepted) {
		AssertEx.logic(null != accepted);
		mSock = accepted;
		mSock.setAcceptedSocketListener(mTcpSockListener);
		mConnStat = IdcConnectionStat.connected;
	}

	/**
	 * assign the connection key for the current connection
	 */
	public void assignConnectionKey(int key) {
		// The sentinel cannot be used as a real key, and a key can be assigned only once.
		AssertEx.logic(-130324 != key);
		AssertEx.logic(-130324 == mConnKey);
		LogEx.i(tag(), "assigned key: " + key);
		mConnKey = key;
	}

	/**
	 * clear the supreme connection listener, if it'is
	 */
	public void clearSupremeConnectionListenerIf() {
		LogEx.i(tag(), "hit");
		mSupremeConnListener = null;
	}

	/**
	 * close the current connection
	 */
	public void closeObj() {
		LogEx.i(tag(), "hit");

		// Callers must unregister every ordinary listener and clear the supreme listener first;
		// mSock is then set to null, which handleRecv checks to stop re-arming reads.
		if (!mConnListeners.isEmpty()) {
			for (IIdcConnectionListener listener : mConnListeners) {
				LogEx.e(tag(), "remain listener: " + listener);
			}

			AssertEx.logic("mConnListeners not empty", false);
		}
		AssertEx.logic(null == mSupremeConnListener);
		AssertEx.logic(null != mSock);
		mSock.closeObj();
		mSock = null;
	}

	/**
	 * connect the remote side
	 */
	public void connect(SocketAddress sa, IIdcOnConnect conn) {
		AssertEx.logic(null != sa);
		AssertEx.logic(null != conn);
		AssertEx.logic(IdcConnectionStat.idle == mConnStat);
		AssertEx.logic(null == mOnConnectListener);

		mOnConnectListener = conn;
		mSock.setTimeout(10);
		mSock.connect(sa);

		mConnStat = IdcConnectionStat.connecting;
	}

	public IdcConnectionStat getConnectionStatus() {
		return mConnStat;
	}

	public AsynTcpSock getIdcTcpSock() {
		AssertEx.logic(null != mSock);
		return mSock;
	}

	/**
	 * this connection listener will be notified before the supreme listen
	 * 
	 * @param listener
	 */
	public void registerConnectionListener(IIdcConnectionListener listener) {
		AssertEx.logic(null != listener);
		// Registering the same listener twice fails the assertion, because the set's add returns
		// false for a duplicate.
		AssertEx.logic(mConnListeners.add(listener));
	}

	/**
	 * send the specified packet over the connection
	 * 
	 * @param packet
	 */
	public void sendPacket(BaseIdcPacket packet) {
		AssertEx.logic(null != packet);
		boolean empty = mSendList.isEmpty();
		// The key is stamped when the packet is queued, so packets queued before
		// assignConnectionKey carry the unassigned sentinel.
		packet.setKey(mConnKey);
		mSendList.addFirst(packet);
		// A send starts here only if the queue was empty; otherwise handleSend sends this packet
		// after the earlier ones complete.
		if (empty) {
			doSend();
		}
	}

	public void setSupremeConnectionListener(
			IIdcConnectionListener listener) {
		AssertEx.logic(null != listener);
		LogEx.i(tag(), "hit");
		AssertEx.logic(null == mSupremeConnListener);
		mSupremeConnListener = listener;
	}

	/**
	 * start up to recv packet on a connected connection
	 */
	public void startRecvPacket() {
		LogEx.i(tag(), "hit");
		AssertEx.logic(IdcConnectionStat.connected == mConnStat);
		recvPacketHeader();
	}

	public void triggerConnError() {
		LogEx.i(tag(), "hit");
		// Lets the owner force the error path; it asserts the connected state like any other error
		// notification.
		notifyConnErr();
	}

	/**
	 * this unregister operation doesn't effect the supreme listener
	 * 
	 * @param listener
	 * 
	 * @return return false, if it'snot the registered listener, otherwise true
	 */
	public boolean unregisterConnectionListenerIf(
			IIdcConnectionListener listener) {
		AssertEx.logic(null != listener);
		return mConnListeners.remove(listener);
	}

}
