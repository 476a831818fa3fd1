/*
 * TCP channel whose socket TcpConnectTask creates on the reactor thread. read and write pass
 * through to the socket only while CONNECTED, and they turn end of stream or errors into
 * DISCONNECTED, which closes the socket.
 */
package com.meizu.nebula.transport;

import com.meizu.nebula.util.Hop;
import com.meizu.nebula.util.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.channels.spi.AbstractSelectableChannel;
import java.util.concurrent.atomic.AtomicBoolean;

public class TcpChannel extends Channel {

    protected SocketChannel socket;

    private final AtomicBoolean mConnectStarted = new AtomicBoolean(false);

    public TcpChannel(TransportChannel reactor, Callback callback) {
        super(reactor, callback);
        tag = "TcpChannel";
    }

    @Override
    public void connect(Hop hop) {
        Logger.d(tag, "[connect] hop = " + hop);
        // Only the first call on a fresh channel starts a connect. Later calls, and calls while
        // the reactor is down, are ignored.
        if (mState == State.NONE && socket == null && mReactor.isRunning()
                && mConnectStarted.compareAndSet(false, true)) {
            TcpConnectTask connectTask = new TcpConnectTask(TcpChannel.this, hop);
            // Off the reactor thread the task is posted, so the socket is opened and registered on
            // the loop thread.
            if (Thread.currentThread().getId() != mReactor.getThreadId()) {
                mReactor.post(connectTask);
            } else{
                connectTask.run();
            }
        }
    }

    @Override
    public AbstractSelectableChannel getChannel() {
        return socket;
    }

    @Override
    protected void onChannelConnected() {
        mLocal = new Hop(socket.socket().getLocalAddress().getHostName(), socket.socket().getLocalPort());
        mRemote = new Hop(socket.socket().getInetAddress().getHostName(), socket.socket().getPort());
    }

    @Override
    public int read(ByteBuffer buffer) {
        // Returns 0 before the channel is connected, -1 once it is disconnected, and otherwise the
        // byte count. A -1 from the socket at end of stream also disconnects the channel.
        int ret = 0;
        if (mState == State.CONNECTED) {
            try {
                ret = socket.read(buffer);
            } catch (IOException e) {
                ret = -1;
                Logger.e(tag, e.getMessage());
            }
        } else if (mState == State.DISCONNECTED) {
            ret = -1;
        }
        if (ret < 0) {
            setState(State.DISCONNECTED);
        }
        return ret;
    }

    @Override
    public int write(ByteBuffer buffer) {
        // Follows the same result rules as read, except that a write exception returns -1 and
        // disconnects.
        int ret = 0;
        if (mState == State.CONNECTED) {
            try {
                ret = socket.write(buffer);
            } catch (IOException e) {
                ret = -1;
                Logger.e(tag, e.getMessage());
            }
        } else if (mState == State.DISCONNECTED) {
            ret = -1;
        }
        if (ret < 0) {
            setState(State.DISCONNECTED);
        }
        return ret;
    }
}
