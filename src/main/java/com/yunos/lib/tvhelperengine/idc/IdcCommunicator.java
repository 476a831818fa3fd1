/*
 * Manages the single TCP connection to the IDC server. connect opens it, loginToServer sends a
 * login request, and mLoginListener checks the reply, stores the server version and connection
 * key, and starts the heartbeat before reporting success to the IIdcCommListener given to connect.
 * The heartbeat sends a packet with a rising sequence number and waits for its echo: a matching
 * echo reposts mHeartBeatRunnable after 20 seconds, while a mismatched one forces a connection
 * error. mSupremeConnListener reports connection errors to the caller. closeObj cancels pending
 * messages, removes listeners and closes the connection; one instance exists between createInst
 * and freeInstIf.
 */
package com.yunos.lib.tvhelperengine.idc;

import android.content.Context;
import android.os.Handler;

import com.yunos.lib.tvhelperengine.idc.IdcCommon.IIdcCommListener;
import com.yunos.lib.tvhelperengine.idc.IdcCommon.IdcErr;
import com.yunos.tv.lib.ali_tvidclib.conn.IdcConnection;
import com.yunos.tv.lib.ali_tvidclib.conn.IdcConnection.IIdcConnectionListener;
import com.yunos.tv.lib.ali_tvidclib.conn.IdcConnection.IIdcOnConnect;
import com.yunos.tv.lib.ali_tvidclib.conn.IdcConnection.IdcConnectionStat;
import com.yunos.tv.lib.ali_tvidclib.packet.BaseIdcPacket;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_HeartBeat;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_LoginReq;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_LoginResp;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.StrUtil;

import java.io.IOException;
import java.net.InetSocketAddress;

class IdcCommunicator {
    private static final int IDC_CONN_EXCEPTION_HANDLER_WHAT = 140510;
    /**
     * Delay in seconds between a matching echo and the next heartbeat; it is multiplied by 1000
     * for postDelayed.
     */
    private static final int CFG_HEARTBEAT_INTERVAL = 20; // seconds
    private static IdcCommunicator mInst;

    private Context mCtx;

    IdcConnection mIdcConn;
    IIdcCommListener mCommListener;
    /**
     * Stays zero until a login reply with a positive version arrives, and getServerVersion asserts
     * that it is positive.
     */
    int mServerVersion; // 必须成功登录后, 这个值才可用

    // heartbeat staff
    IdcPacket_HeartBeat mHeartBeatPacket = new IdcPacket_HeartBeat();
    /**
     * Bound to the looper of the thread that creates the instance, so heartbeats are posted there;
     * it is set to null on a heartbeat error or on close.
     */
    Handler mHeartBeatHandler = new Handler();
    Runnable mHeartBeatRunnable;

    private IdcConnExceptionHandler mIdcConnExHandler;
    IIdcOnConnect mOnConnect = new IdcCommunicatorOnConnect(this);

    /**
     * On error this listener cancels the scheduled heartbeat and drops the handler, so this
     * instance sends no further heartbeats.
     */
    private IIdcConnectionListener mHeartBearListener = new IIdcConnectionListener() {
        @Override
        public void onError(IdcConnection connection) {
            LogEx.i(tag(), "hit, mHeartBearListener");
            if (null != mHeartBeatHandler) {
                mHeartBeatHandler.removeCallbacks(mHeartBeatRunnable);
                mHeartBeatHandler = null;
            }

            mIdcConn.unregisterConnectionListenerIf(this);
        }

        @Override
        public void onRecvPacket(IdcConnection connection, BaseIdcPacket packet) {
            // 10200: heartbeat packet
            if (10200 != packet.getPacketID())
                return;

            IdcPacket_HeartBeat pkt = (IdcPacket_HeartBeat) packet;

            // Example: after sendHeartBeat raises mSeq from 3 to 4, an echo carrying 4 schedules
            // the next send 20000 ms later, while an echo carrying 3 triggers a connection error.
            if (pkt.mSeq == mHeartBeatPacket.mSeq) {
                mHeartBeatHandler.postDelayed(mHeartBeatRunnable, CFG_HEARTBEAT_INTERVAL
                        * (long) 1000);

            } else {
                LogEx.e(tag(), "heartbear seq not correct");
                mIdcConn.triggerConnError();
            }
        }
    };

    /**
     * Forwards every connection error to the caller's listener as connectionErr and ignores
     * packets.
     */
    IIdcConnectionListener mSupremeConnListener = new IIdcConnectionListener() {
        @Override
        public void onError(IdcConnection connection) {
            LogEx.i(tag(), "hit");
            mCommListener.onError(IdcErr.connectionErr);
        }

        @Override
        public void onRecvPacket(IdcConnection connection, BaseIdcPacket packet) {
        }
    };

    /**
     * Unregisters itself after a valid login reply or on error, so it reports at most one
     * successful login.
     */
    IIdcConnectionListener mLoginListener = new IIdcConnectionListener() {
        @Override
        public void onError(IdcConnection connection) {
            LogEx.i(tag(), "hit, mLoginListener");
            mIdcConn.unregisterConnectionListenerIf(this);
        }

        @Override
        public void onRecvPacket(IdcConnection connection, BaseIdcPacket packet) {
            switch (packet.getPacketID()) {
                case 10100: // login response
                    IdcPacket_LoginResp resp = (IdcPacket_LoginResp) packet;
                    // The server address is read from the connected socket, not taken from the
                    // string passed to connect.
                    String serverIP = mIdcConn.getIdcTcpSock().getNativeSocket().getInetAddress()
                            .getHostAddress();

                    LogEx.i(tag(), "remote ip: " + serverIP);

                    // A non-positive key or version, or no usable address, counts as a failed
                    // login: the connection error path runs and onLoginSucc is not called.
                    if (resp.mConnKey <= 0 || resp.mVer <= 0 || !StrUtil.isValidStr(serverIP)) {
                        mIdcConn.triggerConnError();
                        return;
                    }

                    // The version is stored and the heartbeat started before onLoginSucc runs, so
                    // the version is already set inside that callback.
                    mServerVersion = resp.mVer;
                    mIdcConn.assignConnectionKey(resp.mConnKey);
                    startHeartBeat();

                    mIdcConn.unregisterConnectionListenerIf(this);

                    mCommListener.onLoginSucc(serverIP, resp);
                    break;
            }
        }
    };

    private IdcCommunicator(Context ctx) {
        AssertEx.logic(null != ctx);
        mCtx = ctx;

        // The runnable is built with a reference to this instance.
        mHeartBeatRunnable = new HeartBeatRunnable(this);

        LogEx.i(tag(), "hit");
    }

    /**
     * Every step is guarded by a null check, so teardown works whether connect never ran, failed,
     * or succeeded.
     */
    private void closeObj() {
        LogEx.i(tag(), "hit");
        mCtx = null;

        if (null != mIdcConnExHandler) {
            mIdcConnExHandler.removeMessages(IDC_CONN_EXCEPTION_HANDLER_WHAT);
            mIdcConnExHandler = null;
        }

        if (null != mHeartBeatHandler) {
            mHeartBeatHandler.removeCallbacks(mHeartBeatRunnable);
            mHeartBeatHandler = null;
        }

        if (null != mIdcConn) {
            mIdcConn.unregisterConnectionListenerIf(mHeartBearListener);
            mIdcConn.unregisterConnectionListenerIf(mLoginListener);
            mIdcConn.clearSupremeConnectionListenerIf();
            mIdcConn.closeObj();
            mIdcConn = null;
        }
    }

    public static void createInst(Context ctx) {
        AssertEx.logic(null == mInst);
        mInst = new IdcCommunicator(ctx);
    }

    /**
     * mInst is cleared before closing, so haveInst reports false during teardown and a repeated
     * call returns at once.
     */
    public static void freeInstIf() {
        if (null == mInst)
            return;
        IdcCommunicator communicator = mInst;
        mInst = null;

        communicator.closeObj();
    }

    public static IdcCommunicator getInst() {
        AssertEx.logic(null != mInst);
        return mInst;
    }

    public static boolean haveInst() {
        return null != mInst;
    }

    /**
     * The login identifies this client by the app's package name and the client type "android";
     * mLoginListener handles the reply.
     */
    final void loginToServer() {
        LogEx.i(tag(), "hit");
        IdcPacket_LoginReq pkt = new IdcPacket_LoginReq();
        pkt.mName = mCtx.getPackageName();
        pkt.mClientType = "android";
        mIdcConn.sendPacket(pkt);
    }

    /**
     * The sequence is raised before sending, so each echo must carry exactly the value just sent.
     */
    final void sendHeartBeat() {
        mHeartBeatPacket.mSeq++;
        LogEx.i(tag(), "hit, current seq: " + mHeartBeatPacket.mSeq);
        mIdcConn.sendPacket(mHeartBeatPacket);
    }

    /**
     * The heartbeat listener is registered before the first send, so the echo cannot arrive before
     * anything is listening for it.
     */
    final void startHeartBeat() {
        LogEx.i(tag(), "hit");
        mIdcConn.registerConnectionListener(mHeartBearListener);
        sendHeartBeat();
    }

    final String tag() {
        return LogEx.tag(this);
    }

    /**
     * Asserts that this is the first connect on this instance, then connects to a fixed port. An
     * IOException is not thrown to the caller; instead a message is posted to
     * IdcConnExceptionHandler, so the failure is handled later.
     */
    public void connect(String serverIP, IIdcCommListener listener) {
        AssertEx.logic(StrUtil.isValidStr(serverIP));
        AssertEx.logic(null != listener);
        AssertEx.logic(null == mCommListener);
        AssertEx.logic(null == mIdcConn);

        mCommListener = listener;

        InetSocketAddress addr = new InetSocketAddress(serverIP, 13510);
        LogEx.i(tag(), "connect server: " + addr);

        try {
            mIdcConn = new IdcConnection();
            mIdcConn.connect(addr, mOnConnect);

        } catch (IOException e) {
            LogEx.e(tag(), "idc connect exception: " + e);
            AssertEx.logic(null == mIdcConnExHandler);
            mIdcConnExHandler = new IdcConnExceptionHandler(this);
            mIdcConnExHandler.sendEmptyMessage(IDC_CONN_EXCEPTION_HANDLER_WHAT);
        }
    }

    public IdcConnection getIdcConn() {
        AssertEx.logic(null != mIdcConn);
        return mIdcConn;
    }

    /**
     * Valid only after a successful login while the connection is still reported as connected.
     */
    public int getServerVersion() {
        AssertEx.logic(IdcConnectionStat.connected == mIdcConn.getConnectionStatus());
        AssertEx.logic(mServerVersion > 0);
        return mServerVersion;
    }

    /**
     * True once connect has created a connection object, even if connecting failed or login has
     * not finished.
     */
    boolean isReady() {
        return null != mIdcConn;
    }

}
