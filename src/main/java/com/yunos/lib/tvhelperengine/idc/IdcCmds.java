/*
 * Sends command packets over the connection held by IdcCommunicator and routes each response back
 * to the handler that asked for it. sendCmdReq stamps a request with a fresh ID and files its
 * handler under that ID in mRespHandlers. mCmdRespListener, registered in the constructor, looks
 * up the ID carried by each incoming response, removes the entry and then calls the handler, so a
 * handler fires at most once per request. IdcCommunicator and its connection must exist before
 * createInst. Launch commands go out with no ID or handler.
 */
package com.yunos.lib.tvhelperengine.idc;

import android.util.SparseArray;

import com.yunos.tv.lib.ali_tvidclib.conn.IdcConnection;
import com.yunos.tv.lib.ali_tvidclib.conn.IdcConnection.IIdcConnectionListener;
import com.yunos.tv.lib.ali_tvidclib.packet.BaseIdcPacket;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_CmdReqBase;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_CmdRespBase;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_Cmd_LaunchSth;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_Cmd_LaunchSth.IdcCmd_LaunchType;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_Cmd_PackageInfo_Req;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.StrUtil;

public class IdcCmds {
    /**
     * Called with the response packet whose request ID matched the one assigned when the request
     * was sent.
     */
    public interface IIdcCmdRespHandler {
        void onResp(IdcPacket_CmdRespBase respPkt);
    }

    private static IdcCmds mInst;

    /**
     * Pending requests keyed by request ID. An entry lives from sendCmdReq until its response
     * arrives or it is cancelled, and closeObj expects the map to be empty.
     */
    SparseArray<IIdcCmdRespHandler> mRespHandlers = new SparseArray<IIdcCmdRespHandler>();
    /**
     * Next request ID to hand out. It starts at a random value from 1 to 9999 and rises by one per
     * request; for example, Math.random() of 0.5 gives 1 + (int) 4999.5 = 5000.
     */
    private int mNextIdcCmdReqID;

    // IdcCmds发出的Cmd包的应答由IdcCmds自己处理
    private IIdcConnectionListener mCmdRespListener = new IIdcConnectionListener() {

        // On a connection error the listener only unhooks itself; handlers still in mRespHandlers
        // are never called.
        @Override
        public void onError(IdcConnection connection) {
            IdcCommunicator.getInst().getIdcConn().unregisterConnectionListenerIf(this);
        }

        @Override
        public void onRecvPacket(IdcConnection connection, BaseIdcPacket packet) {
            // Packets that are not command responses are ignored here.
            if (!(packet instanceof IdcPacket_CmdRespBase))
                return;

            IdcPacket_CmdRespBase respPkt = (IdcPacket_CmdRespBase) packet;
            IIdcCmdRespHandler respHandler = mRespHandlers.get(respPkt.mCmdReqID);

            if (respHandler != null) {
                // The entry is removed before the handler runs, so a second response with the same
                // ID finds no handler and is dropped.
                mRespHandlers.remove(respPkt.mCmdReqID);
                respHandler.onResp(respPkt);
            }
        }

    };

    private IdcCmds() {
        LogEx.i(tag(), "hit");

        mNextIdcCmdReqID = 1 + (int) (9999d * Math.random());

        IdcCommunicator.getInst().getIdcConn().registerConnectionListener(mCmdRespListener);
    }

    private void closeObj() {
        LogEx.i(tag(), "hit");

        // Teardown expects every pending request to have been answered or cancelled first.
        AssertEx.logic("make sure all request has been cancelReqIf", mRespHandlers.size() == 0);

        IdcCommunicator.getInst().getIdcConn().unregisterConnectionListenerIf(mCmdRespListener);
    }

    public static void createInst() {
        AssertEx.logic(null == mInst);
        mInst = new IdcCmds();
    }

    /**
     * mInst is cleared before closing, so haveInst already reports false during teardown and a
     * repeated call returns at once.
     */
    public static void freeInstIf() {
        if (null == mInst)
            return;
        IdcCmds cmds = mInst;
        mInst = null;

        cmds.closeObj();
    }

    public static IdcCmds getInst() {
        AssertEx.logic(null != mInst);
        return mInst;
    }

    public static boolean haveInst() {
        return null != mInst;
    }

    private int sendCmdReq(IdcPacket_CmdReqBase cmdPkt, IIdcCmdRespHandler respHandler) {
        LogEx.i(tag(), "send " + cmdPkt.getClass().getSimpleName());

        AssertEx.logic(null != cmdPkt);
        AssertEx.logic(null != respHandler);

        // the request ID is assigned here, not by the caller
        AssertEx.logic(0 == cmdPkt.mCmdReqID);

        // post req, save handler
        cmdPkt.mCmdReqID = mNextIdcCmdReqID++;
        // The handler is stored before the packet is sent, so a response that arrives right after
        // sendPacket can find it.
        AssertEx.logic(mRespHandlers.indexOfKey(cmdPkt.mCmdReqID) < 0);
        mRespHandlers.put(cmdPkt.mCmdReqID, respHandler);

        IdcCommunicator.getInst().getIdcConn().sendPacket(cmdPkt);
        // The returned ID can be passed to cancelReqIf(int) to drop this request.
        return cmdPkt.mCmdReqID;
    }

    private String tag() {
        return LogEx.tag(this);
    }

    /**
     * Removes every pending request that uses this handler and returns how many there were. The
     * search restarts after each removal because removing an entry shifts the indexes; for
     * example, a handler pending under 5000 and 5002 gives 2, and one with nothing pending gives
     * 0.
     */
    public int cancelReqIf(IIdcCmdRespHandler handler) {
        int nCnt = 0;

        for (int nIdx = mRespHandlers.indexOfValue(handler); true; nIdx = mRespHandlers.indexOfValue(handler)) {
            if (nIdx < 0)
                break;

            int key = mRespHandlers.keyAt(nIdx);
            mRespHandlers.remove(key);
            ++nCnt;
        }

        return nCnt;
    }

    /**
     * Returns false for an ID that is unknown, already answered or already cancelled.
     */
    public boolean cancelReqIf(int reqID) {
        boolean ok = mRespHandlers.indexOfKey(reqID) >= 0;
        if (ok)
            mRespHandlers.remove(reqID);
        return ok;
    }

    /**
     * The launch packet gets no request ID and no handler, so no response is routed back for it.
     */
    public void launchRemoteService(String action, String extraStr) {
        AssertEx.logic(StrUtil.isValidStr(action));
        LogEx.i(tag(), "act: [" + action + "], extra: [" + extraStr + "]");

        IdcPacket_Cmd_LaunchSth cmd = new IdcPacket_Cmd_LaunchSth();
        cmd.mAction = action;
        cmd.mExtraStr = extraStr;
        cmd.mLaunchType = IdcCmd_LaunchType.service;

        IdcCommunicator.getInst().getIdcConn().sendPacket(cmd);
    }

    /**
     * The answer reaches respHandler through mCmdRespListener when a response with this request's
     * ID comes back.
     */
    public void queryPackageInfo(String packageName, IIdcCmdRespHandler respHandler) {
        AssertEx.logic(StrUtil.isValidStr(packageName));
        AssertEx.logic(null != respHandler);
        LogEx.i(tag(), "package: " + packageName);

        IdcPacket_Cmd_PackageInfo_Req cmdPkt = new IdcPacket_Cmd_PackageInfo_Req();
        cmdPkt.mPkg = packageName;
        sendCmdReq(cmdPkt, respHandler);
    }

}
