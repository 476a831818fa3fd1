/*
 * Wraps a ServerSocketChannel as a listening device: nioBind moves it from idle to ready,
 * nioAccept commits OP_ACCEPT, and performNioOp_accept wraps each accepted SocketChannel in a
 * connected NioTcpDev returned through NioOpRet.data1. A failed or cancelled accept leaves it in
 * error, where nioAccept asserts.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

class NioTcpSrvDev extends NioDev {
    private TcpSrvStat mStat;
    /**
     * Passed to setTimeout in the constructor, unlike the 40 used by the TCP and UDP devices.
     */
    private static final int DEFAULT_TCP_SRV_TIMEOUT = 0;

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private enum TcpSrvStat {
        idle,
        ready,
        accepting,
        error,
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public NioTcpSrvDev() throws IOException {
        mStat = TcpSrvStat.idle;
        setTimeout(DEFAULT_TCP_SRV_TIMEOUT);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private ServerSocketChannel ssc() {
        return (ServerSocketChannel) getNioChannel();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private String tag() {
        return LogEx.tag(this);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public SelectableChannel createNioChannel() throws IOException {
        return ServerSocketChannel.open();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void initNioOp(int ops) {
        // nop
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void nioBind(SocketAddress local) throws IOException {
        AssertEx.logic(local != null);
        AssertEx.logic(TcpSrvStat.idle == mStat);

        ssc().socket().bind(local);
        mStat = TcpSrvStat.ready;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void nioAccept() {
        AssertEx.logic(TcpSrvStat.ready == mStat);

        mStat = TcpSrvStat.accepting;
        commitNioReq(SelectionKey.OP_ACCEPT);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void performNioOp_accept(boolean bCancel, NioOpRet opRet) {
        AssertEx.logic(TcpSrvStat.accepting == mStat);

        //////////////////////////////////////////////////////////////////////////////////////////////////
        SocketChannel sc = null;
        NioTcpDev tcpClient;

        if (!bCancel) {
            try {
                // In non-blocking mode accept returns null when no connection is waiting, which is
                // handled the same as an exception.
                sc = ssc().accept();
            } catch (IOException ex) {
                LogEx.e(tag(), "perform nio tcp server socket accept failed: " + ex.toString());
            }
        }

        // The new NioTcpDev starts connected around the accepted channel.
        tcpClient = (sc != null) ? new NioTcpDev(sc) : null;

        //////////////////////////////////////////////////////////////////////////////////////////////////
        opRet.setOpResult(tcpClient != null);
        opRet.data1 = tcpClient;
        // On failure the state becomes error, which blocks further nioAccept calls.
        mStat = (sc != null) ? TcpSrvStat.ready : TcpSrvStat.error;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void performNioOp(int ops, boolean bCancel, NioOpRet opRet) {
        if (SelectionKey.OP_ACCEPT == ops) {
            performNioOp_accept(bCancel, opRet);
        }
        else {
            AssertEx.logic(false);
        }
    }
}
