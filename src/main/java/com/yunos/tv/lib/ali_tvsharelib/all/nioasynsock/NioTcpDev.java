/*
 * Wraps a SocketChannel as a TCP device for outgoing connects or accepted connections. nioConnect,
 * nioSend and nioRecv check state, store a context holding the request's parameters and commit the
 * matching interest op; performNioOp later routes that op to a handler that does the IO, fills
 * NioOpRet and clears the context once the op is done. mStat moves from idle to connecting to
 * connected or connecterr, and at most one connect, send and receive may be outstanding at a time.
 * mIOErr latches after a failed read or write so later requests are refused.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

class NioTcpDev extends NioDev {

    /**
     * Parameters of the outstanding connect; non-null only between nioConnect and
     * performNioOp_connect.
     */
    static class ConnCtx {
        final NioTcpDev dev;
        SocketAddress addr;

        ConnCtx(NioTcpDev dev) {
            this.dev = dev;
        }
    }

    /**
     * bRecvAll asks performNioOp_recv to keep reading until the buffer is full rather than
     * finishing on the first partial read.
     */
    static class RecvCtx {
        final NioTcpDev dev;
        ByteBuffer buf;
        boolean bRecvAll;

        RecvCtx(NioTcpDev dev) {
            this.dev = dev;
        }
    }

    static class SendCtx {
        final NioTcpDev dev;
        ByteBuffer buf;

        SendCtx(NioTcpDev dev) {
            this.dev = dev;
        }
    }
    /**
     * Starts idle for outgoing sockets; the accepting constructor sets it to connected.
     */
    private TcpStat mStat = TcpStat.idle;
    private SendCtx mSendCtx;
    private RecvCtx mRecvCtx;
    private ConnCtx mConnCtx;
    private boolean mIOErr; // if IO error occurs, can NOT do any IO afterward
    private static final int DEFAULT_TCP_TIMEOUT = 40;

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private enum TcpStat {
        idle,
        connecting,
        connected,
        connecterr,
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void NioTcpDev_constructor() {
        setTimeout(DEFAULT_TCP_TIMEOUT);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public NioTcpDev() throws IOException {
        NioTcpDev_constructor();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // for TCP server
    public NioTcpDev(SocketChannel sc) {
        super(sc);

        NioTcpDev_constructor();
        mStat = TcpStat.connected;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private SocketChannel sc() {
        return (SocketChannel) getNioChannel();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private String tag() {
        return LogEx.tag(this);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public SelectableChannel createNioChannel() throws IOException {
        return SocketChannel.open();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void initNioOp(int ops) {
        boolean bResult = false;

        if (SelectionKey.OP_CONNECT == ops) {
            AssertEx.logic(TcpStat.connecting == mStat);

            LogEx.d(tag(), "start connect to " + mConnCtx.addr);
            long tStart = System.currentTimeMillis();
            try {
                bResult = sc().connect(mConnCtx.addr);
                LogEx.d(tag(), "connect return " + bResult + ", time cost: " + (System.currentTimeMillis() - tStart) + "ms");
            } catch (IOException ex) {
                LogEx.e(tag(), "connect exception: " + ex.toString());
            } catch (AssertionError ae) {
                throw new RuntimeException("AssertionError: " + ae.toString() + ", addr: " + mConnCtx.addr);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void nioConnect(SocketAddress addr) {
        // Accepted only from idle, so a socket in connecterr cannot connect again.
        AssertEx.logic("no connect address", addr != null);
        AssertEx.logic("invalid socket status", TcpStat.idle == mStat);
        LogEx.i(tag(), "connect to " + addr);

        mStat = TcpStat.connecting;
        AssertEx.logic("overlapped connect op", mConnCtx == null);
        mConnCtx = new ConnCtx(this);
        mConnCtx.addr = addr;
        commitNioReq(SelectionKey.OP_CONNECT);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void nioRecv(ByteBuffer buf, boolean bRecvAll) {
        AssertEx.logic("empty buffer", buf != null);
        // A non-empty buffer matters because performNioOp_recv compares bytes read with the
        // remaining count, and a read of 0 counts as failure.
        AssertEx.logic("buffer has no remaining space", buf.remaining() > 0);
        AssertEx.logic("invalid socket status", TcpStat.connected == mStat);
        AssertEx.logic("overlapped recv op", mRecvCtx == null);

        // After an IO error the request is dropped with a log line: no context is stored and no op
        // committed, so no completion follows.
        if (mIOErr) {
            LogEx.e(tag(), "TCP IO error");
            return;
        }

        mRecvCtx = new RecvCtx(this);
        mRecvCtx.buf = buf;
        mRecvCtx.bRecvAll = bRecvAll;

        commitNioReq(SelectionKey.OP_READ);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void nioSend(ByteBuffer buf) {
        AssertEx.logic("empty buffer", buf != null);
        AssertEx.logic("buffer has no remaining space", buf.remaining() > 0);
        AssertEx.logic("invalid socket status", TcpStat.connected == mStat);
        AssertEx.logic("overlapped send op", mSendCtx == null);

        if (mIOErr) {
            LogEx.e(tag(), "TCP IO error");
            return;
        }

        mSendCtx = new SendCtx(this);
        mSendCtx.buf = buf;

        commitNioReq(SelectionKey.OP_WRITE);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void performNioOp_connect(boolean bCancel, NioOpRet opRet) {
        AssertEx.logic(TcpStat.connecting == mStat);
        AssertEx.logic(mConnCtx != null);

        //////////////////////////////////////////////////////////////////////////////////////////////////
        boolean bResult = false;

        if (sc().isConnected()) {
            bResult = true; // connect completed immediately in initNioOp: no OP_CONNECT comes, so this runs on the op's timeout
        }
        else if (!bCancel) {
            // Without a pending connection there is nothing to finish, and bResult stays false.
            if (!sc().isConnectionPending()) {
                LogEx.w(tag(), "connection not pending");
            }
            else {
                boolean bFinish;

                try {
                    // A false return, meaning the connect is not finished, is treated as failure
                    // here rather than retried.
                    bFinish = sc().finishConnect();
                } catch (IOException ex) {
                    LogEx.w(tag(), "finishConnect exception: " + ex.toString());
                    bFinish = false;
                }

                if (!bFinish) {
                    LogEx.w(tag(), "finishConnect failed");
                }
                else if (!sc().isConnected()) {
                    LogEx.w(tag(), "isConnected failed");
                }
                else {
                    bResult = true;
                }
            }
        }

        LogEx.i(tag(), "perform nio tcp connect " + mConnCtx.addr + " return: " + bResult);

        //////////////////////////////////////////////////////////////////////////////////////////////////
        opRet.setOpResult(bResult);
        mConnCtx = null;
        mStat = (bResult) ? TcpStat.connected : TcpStat.connecterr; // if fail, mark invalid status
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void performNioOp_recv(boolean bCancel, NioOpRet opRet) {
        AssertEx.logic(TcpStat.connected == mStat);
        AssertEx.logic(!mIOErr);
        AssertEx.logic(mRecvCtx != null);
        // Captured before the read so the count returned can be compared with what the buffer
        // could take.
        int nRemain = mRecvCtx.buf.remaining();
        AssertEx.logic(nRemain > 0);

        //////////////////////////////////////////////////////////////////////////////////////////////////
        boolean bDone = false;
        boolean bResult = false;
        // -2 is kept distinct from -1, the end-of-stream value of read, so a cancelled or failed
        // read is not logged as a graceful close.
        int nRecv = -2; // invalid

        if (!bCancel) {
            try {
                nRecv = sc().read(mRecvCtx.buf);
            } catch (IOException ex) {
                LogEx.e(tag(), "perform nio tcp socket recv failed: " + ex.toString());
            }
        }

        // With 100 bytes remaining, a read of 100 finishes successfully; a read of 40 with
        // bRecvAll leaves the op unfinished with the position advanced so a later read fills the
        // other 60, while without bRecvAll those 40 bytes complete it. A read of 0, -1 or the -2
        // sentinel falls to the failure branch.
        if (nRecv == nRemain) {
            bDone = true;
            bResult = true;
        }
        else if (nRecv > 0 && nRecv < nRemain) {
            bDone = (mRecvCtx.bRecvAll) ? false : true;
            bResult = true;
        }
        else {
            bDone = true;
            bResult = false;

            if (-1 == nRecv) {
                LogEx.i(tag(), "peer close this connection gracefully");
            }
        }

        //////////////////////////////////////////////////////////////////////////////////////////////////
        if (bDone) {
            opRet.setOpResult(bResult);
            // The caller gets its own buffer back, with its position advanced past the received
            // bytes.
            opRet.data1 = mRecvCtx.buf;
            mRecvCtx = null;
        }
        else {
            AssertEx.logic(bResult);
            opRet.setOpUnfinished();
        }

        // Any failure, cancel included, sets mIOErr; the flag is shared by send and receive, so a
        // failed receive also stops later sends.
        mIOErr = (!bResult) ? true : false;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void performNioOp_send(boolean bCancel, NioOpRet opRet) {
        AssertEx.logic(TcpStat.connected == mStat);
        AssertEx.logic(!mIOErr);
        AssertEx.logic(mSendCtx != null);
        int nRemain = mSendCtx.buf.remaining();
        AssertEx.logic(nRemain > 0);

        //////////////////////////////////////////////////////////////////////////////////////////////////
        boolean bDone = false;
        boolean bResult = false;
        // Here -1 marks a write that was cancelled or threw; together with a write of 0 it ends in
        // the failure branch.
        int nSend = -1; // invalid

        if (!bCancel) {
            try {
                nSend = sc().write(mSendCtx.buf);
            } catch (IOException ex) {
                LogEx.e(tag(), "perform nio tcp socket send failed: " + ex.toString());
            }
        }

        // With 100 bytes remaining, a write of 30 leaves the op unfinished with 70 bytes still in
        // the buffer for a later write.
        if (nSend == nRemain) {
            bDone = true;
            bResult = true;
        }
        else if (nSend > 0 && nSend < nRemain) {
            bDone = false;
            bResult = true;
        }
        else {
            bDone = true;
            bResult = false;
        }

        //////////////////////////////////////////////////////////////////////////////////////////////////
        if (bDone) {
            opRet.setOpResult(bResult);
            opRet.data1 = mSendCtx.buf;
            mSendCtx = null;
        }
        else {
            AssertEx.logic(bResult);
            opRet.setOpUnfinished();
        }

        mIOErr = (!bResult) ? true : false;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void performNioOp(int ops, boolean bCancel, NioOpRet opRet) {
        if (SelectionKey.OP_CONNECT == ops) {
            performNioOp_connect(bCancel, opRet);
        }
        else if (SelectionKey.OP_WRITE == ops) {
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
