/*
 * UDP counterpart of TcpChannel. UdpConnectTask opens the datagram channel on the reactor thread.
 * read and write pass each datagram through only while CONNECTED, and they turn errors into
 * DISCONNECTED, which closes the channel.
 */
package com.meizu.nebula.transport;

import com.meizu.nebula.util.Hop;
import com.meizu.nebula.util.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.spi.AbstractSelectableChannel;

public class UdpChannel extends Channel {

    protected DatagramChannel datagramChannel;

    public UdpChannel(TransportChannel reactor, Callback callback) {
        super(reactor, callback);
        tag = "UdpChannel";
    }

    @Override
    public void connect(Hop hop) {
        Logger.d(tag, "[connect] hop = " + hop);
        // Starts a connect only on a fresh channel with a running reactor; other calls are
        // ignored.
        if (mState == State.NONE && datagramChannel == null && mReactor.isRunning()) {
            UdpConnectTask connectTask = new UdpConnectTask(UdpChannel.this, hop);
            // Off the reactor thread the task is posted, so the channel is opened on the loop
            // thread.
            if (Thread.currentThread().getId() != mReactor.getThreadId()) {
                mReactor.post(connectTask);
            } else{
                connectTask.run();
            }
        }
    }

    @Override
    public AbstractSelectableChannel getChannel() {
        return datagramChannel;
    }

    @Override
    protected void onChannelConnected() {
        // Both hops are read from the socket after connect; the remote hop is the peer fixed by
        // connect.
        mLocal = new Hop(datagramChannel.socket().getLocalAddress().getHostName(), datagramChannel.socket().getLocalPort());
        mRemote = new Hop(datagramChannel.socket().getInetAddress().getHostName(), datagramChannel.socket().getPort());
    }

    @Override
    public int read(ByteBuffer buffer) {
        // Returns 0 before connect, -1 once disconnected, and otherwise the byte count read. On
        // this non-blocking channel the count is 0 when no datagram is waiting.
        int ret = 0;
        if (mState == State.CONNECTED) {
            try {
                ret = datagramChannel.read(buffer);
            } catch (IOException e) {
                Logger.e(tag, e.getMessage());
                ret = -1;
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
        // A thrown IOException and the DISCONNECTED state both yield -1, which moves the channel
        // to DISCONNECTED and closes it. A result of 0 means the channel is not yet connected.
        int ret = 0;
        if (mState == State.CONNECTED) {
            try {
                ret = datagramChannel.write(buffer);
            } catch (IOException e) {
                Logger.e(tag, e.getMessage());
                ret = -1;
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
