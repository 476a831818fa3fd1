/*
 * Wraps a DatagramChannel as a UDP device: nioBind moves it from idle to ready, then nioSend and
 * nioRecv each store one outstanding request and commit an interest op. performNioOp completes
 * each request in a single call with no unfinished state, returning the buffer in data1 and the
 * peer or target address in data2. A failed or cancelled operation moves mStat to error, after
 * which send and receive requests assert.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.io.IOException;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;

class NioUdpDev extends NioDev {

    /**
     * The buffer for the one outstanding receive; cleared when the receive completes.
     */
    static class RecvCtx {
        final NioUdpDev dev;
        ByteBuffer buf;

        RecvCtx(NioUdpDev dev) {
            this.dev = dev;
        }
    }

    /**
     * The outstanding datagram and its destination, kept until performNioOp_send runs.
     */
    static class SendCtx {
        final NioUdpDev dev;
        ByteBuffer buf;
        SocketAddress addr;

        SendCtx(NioUdpDev dev) {
            this.dev = dev;
        }
    }
    private UdpStat mStat;
    private SendCtx mSendCtx;
    private RecvCtx mRecvCtx;
    private boolean mIOErr;
    private static final int DEFAULT_UDP_TIMEOUT = 40;

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private enum UdpStat {
        idle,
        ready,
        error,
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private DatagramChannel dc() {
        return (DatagramChannel) getNioChannel();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private String tag() {
        return LogEx.tag(this);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public NioUdpDev() throws IOException {
        mStat = UdpStat.idle;
        setTimeout(DEFAULT_UDP_TIMEOUT);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public SelectableChannel createNioChannel() throws IOException {
        return DatagramChannel.open();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void initNioOp(int ops) {
        // nop
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void nioBind(SocketAddress local) throws SocketException {
        AssertEx.logic("no bind address", local != null);
        AssertEx.logic("invalid socket status", UdpStat.idle == mStat);

        dc().socket().bind(local);
        mStat = UdpStat.ready;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void nioRecv(ByteBuffer buf) {
        AssertEx.logic("empty buffer", buf != null);
        AssertEx.logic("buffer has no remaining space", buf.remaining() > 0);
        AssertEx.logic("invalid socket status", UdpStat.ready == mStat);
        AssertEx.logic("overlapped recv op", mRecvCtx == null);

        if (mIOErr) {
            LogEx.e(tag(), "UDP IO error");
            return;
        }

        mRecvCtx = new RecvCtx(this);
        mRecvCtx.buf = buf;

        commitNioReq(SelectionKey.OP_READ);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void nioSend(ByteBuffer buf, SocketAddress to) {
        AssertEx.logic("empty buffer", buf != null);
        AssertEx.logic("buffer has no remaining space", buf.remaining() > 0);
        AssertEx.logic("no send address", to != null);
        AssertEx.logic("invalid socket status", UdpStat.ready == mStat);
        AssertEx.logic("overlapped send op", mSendCtx == null);

        if (mIOErr) {
            LogEx.e(tag(), "UDP IO error");
            return;
        }

        mSendCtx = new SendCtx(this);
        mSendCtx.buf = buf;
        mSendCtx.addr = to;

        commitNioReq(SelectionKey.OP_WRITE);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void performNioOp_recv(boolean bCancel, NioOpRet opRet) {
        AssertEx.logic(UdpStat.ready == mStat);
        AssertEx.logic(!mIOErr);
        AssertEx.logic(mRecvCtx != null);
        AssertEx.logic(mRecvCtx.buf.remaining() > 0);

        //////////////////////////////////////////////////////////////////////////////////////////////////
        SocketAddress remote;
        boolean bResult = false;

        if (!bCancel) {
            try {
                // In non-blocking mode receive returns null when no datagram is waiting, which
                // counts as failure; a datagram larger than the buffer's remaining space has its
                // excess silently discarded.
                remote = dc().receive(mRecvCtx.buf);
            } catch (IOException ex) {
                LogEx.e(tag(), "perform nio udp socket receive failed: " + ex.toString());
                remote = null;
            }
        }
        else {
            // Cancel is handled like a receive that returned no sender.
            remote = null;
        }

        if (remote != null) {
            bResult = true;
        }

        //////////////////////////////////////////////////////////////////////////////////////////////////
        opRet.setOpResult(bResult);
        opRet.data1 = mRecvCtx.buf;
        // The sender's address, or null when the receive failed or was cancelled.
        opRet.data2 = remote;
        mRecvCtx = null;
        // error blocks later nioRecv and nioSend calls, since both assert the ready state.
        mStat = (bResult) ? UdpStat.ready : UdpStat.error;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void performNioOp_send(boolean bCancel, NioOpRet opRet) {
        AssertEx.logic(UdpStat.ready == mStat);
        AssertEx.logic(!mIOErr);
        AssertEx.logic(mSendCtx != null);
        int nRemain = mSendCtx.buf.remaining();
        AssertEx.logic(nRemain > 0);

        //////////////////////////////////////////////////////////////////////////////////////////////////
        int nSend;

        if (!bCancel) {
            try {
                // A datagram is sent whole or not at all: with 512 bytes remaining the result is
                // 512 on success, or 0 when the channel has no room, which counts as failure.
                nSend = dc().send(mSendCtx.buf, mSendCtx.addr);
            } catch (IOException ex) {
                LogEx.e(tag(), "perform nio udp socket send failed: " + ex.toString());
                nSend = -1;
            }
        }
        else {
            nSend = -1;
        }

        boolean bResult = (nSend == nRemain);

        //////////////////////////////////////////////////////////////////////////////////////////////////
        opRet.setOpResult(bResult);
        opRet.data1 = mSendCtx.buf;
        opRet.data2 = mSendCtx.addr;
        mSendCtx = null;
        mStat = (bResult) ? UdpStat.ready : UdpStat.error; // if fail, mark invalid status
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void performNioOp(int ops, boolean bCancel, NioOpRet opRet) {
        if (SelectionKey.OP_WRITE == ops) {
            performNioOp_send(bCancel, opRet);
        }
        else if (SelectionKey.OP_READ == ops) {
            performNioOp_recv(bCancel, opRet);
        }
        else {
            AssertEx.logic(false);
        }
    }
}
