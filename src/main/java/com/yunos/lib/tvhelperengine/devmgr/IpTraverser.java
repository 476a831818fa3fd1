/*
 * Scans the local IPv4 /24 subnet for devices and reports each one found to a listener. traverse
 * takes the device's own address, keeps the part up to the last dot, and steps through host
 * numbers 1 to 255, skipping its own. For each host not already known to the device manager it
 * opens an IdcConnection to port 13511. A reply packet with ID 10100 becomes a DevInfo passed to
 * the listener; an error or a failed connect simply ends that probe. Open probes are tracked in
 * mIdcConns, and a single instance is managed through createInst, getInst and freeInstIf.
 */
package com.yunos.lib.tvhelperengine.devmgr;

import android.content.Context;
import android.os.Handler;

import com.yunos.tv.lib.ali_tvidclib.conn.IdcConnection;
import com.yunos.tv.lib.ali_tvidclib.conn.IdcConnection.IIdcConnectionListener;
import com.yunos.tv.lib.ali_tvidclib.conn.IdcConnection.IIdcOnConnect;
import com.yunos.tv.lib.ali_tvidclib.packet.BaseIdcPacket;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_LoginResp;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.ConnectivityUtil;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.StrUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.conn.util.InetAddressUtils;

public class IpTraverser {

    /**
     * Single shared instance: createInst asserts that none exists and getInst asserts that one
     * does. freeInstIf clears the field before closing, so getInst never returns an instance that
     * is being closed.
     */
    private static IpTraverser mInst;
    Context mCtx;
    private ConnectivityUtil mConnectivityUtil;

    private String mIpPre;
    /**
     * Own host number, skipped during the scan so the device never probes itself.
     */
    private int mIpLastByte;
    /**
     * Host number currently being probed; it is 0 before the first step and is advanced only by
     * continueTraverse.
     */
    private int mCurSeq;

    private IIpTraverseListener mListener;

    /** Receives the devices found while traversing the local subnet. */
    public interface IIpTraverseListener {
        void onDevDetected(DevInfo info);
    }

    private IpTraverser(final Context ctx) {
        LogEx.i(tag(), "hit");
        mCtx = ctx;
        mConnectivityUtil = new ConnectivityUtil(mCtx);
    }

    public static void createInst(final Context ctx) {
        AssertEx.logic(mInst == null);
        mInst = new IpTraverser(ctx);
    }

    public static void freeInstIf() {
        if (null != mInst) {
            final IpTraverser inst = mInst;
            mInst = null;
            inst.closeObj();
        }
    }

    public static IpTraverser getInst() {
        AssertEx.logic(null != mInst);
        return mInst;
    }

    public static boolean haveInst() {
        return (null != mInst);
    }

    /**
     * Returns to the idle state by dropping the listener, closing every pending probe and
     * cancelling the queued step, so a new traverse or closeObj starts with no leftover
     * connections or callbacks.
     */
    private void reset() {
        LogEx.i(tag(), "remain connection count: " + mIdcConns.size());
        mListener = null;
        mIpPre = null;
        mIpLastByte = 0;
        mCurSeq = 0;
        // Removing through the iterator lets the map shrink while it is walked without a
        // ConcurrentModificationException.
        for (Iterator<Map.Entry<IdcConnection, String>> it = mIdcConns.entrySet().iterator(); it.hasNext();) {
            closeIdcConn(it.next().getKey());
            it.remove();
        }
        AssertEx.logic(mIdcConns.isEmpty());
        mHandler.removeCallbacks(mRunnable);
    }

    private void closeIdcConn(final IdcConnection idcConn) {
        AssertEx.logic(null != idcConn);
        // Unregistering first keeps a late error or packet on this connection from reaching
        // handleDetectResult after its entry is gone.
        idcConn.unregisterConnectionListenerIf(mConnListener);
        idcConn.closeObj();
    }

    private void closeObj() {
        LogEx.i(tag(), "hit");
        reset();
        mConnectivityUtil = null;
        mCtx = null;
    }

    public boolean traverse(final IIpTraverseListener listener) {
        AssertEx.logic(listener != null);
        // Any scan already running is stopped here, so calling traverse again restarts from host 1
        // with the new listener.
        reset();

        AssertEx.logic(null == mListener);
        mListener = listener;

        boolean bValidIp = true;

        String ip = mConnectivityUtil.getIPAddressOfCurrentConnectivity();
        LogEx.i(tag(), "ip: " + ip);

        if (!StrUtil.isValidStr(ip)) {
            LogEx.w(tag(), "null ip");
            bValidIp = false;

        } else if (!InetAddressUtils.isIPv4Address(ip)) {
            LogEx.w(tag(), "invalid ip");
            bValidIp = false;
        }

        // Returns false without scanning when there is no address or it is not IPv4; otherwise it
        // returns true once the first probe has been started.
        if (bValidIp) {
            final int idx = ip.lastIndexOf('.');
            AssertEx.logic(idx > 0);
            mIpPre = ip.substring(0, idx + 1);
            try {
                mIpLastByte = Integer.parseInt(ip.substring(idx + 1));
            }catch (NumberFormatException e) {
                LogEx.i(tag(), "ex: " + e.toString());
                throw e;
            }
            traverseNext();
        }

        return bValidIp;
    }

    /**
     * Moves to the next host number and reports whether any are left. With own host 7 the sequence
     * is 1..6, then 8..255, and the call that reaches 256 returns false; with own host 255,
     * stepping past it gives 256 and the scan ends.
     */
    private boolean continueTraverse() {
        ++mCurSeq;
        if (mCurSeq == mIpLastByte) {
            ++ mCurSeq; // skip self
        }
        return (mCurSeq <= 255);
    }

    /**
     * Probes one host, then posts itself to the handler, so the scan advances one address per
     * message-loop turn without waiting for earlier probes to answer; results arrive later through
     * the connection callbacks.
     */
    final void traverseNext() {
        if (continueTraverse()) {
            startDetect();
            mHandler.post(mRunnable);

        } else {
            LogEx.i(tag(), "traverse complete");
        }
    }

    /**
     * Ends one probe: the entry is removed and the connection is closed before the listener is
     * called, and a null info means the host did not answer as a device.
     */
    final void handleDetectResult(final IdcConnection c, final DevInfo info) {
        AssertEx.logic(null != c);
        AssertEx.logic(mIdcConns.containsKey(c));
        mIdcConns.remove(c);
        closeIdcConn(c);

        if (null != info) {
            LogEx.i(tag(), "found: " + info);
            AssertEx.logic(null != mListener);
            mListener.onDevDetected(info);
        }
    }

    /**
     * Open probe connections, each mapped to the address it targets; that address is needed to
     * build DevInfo when a reply arrives.
     */
    HashMap<IdcConnection, String> mIdcConns = new HashMap<IdcConnection, String>();

    private void startDetect () {
        try {
            String ip = mIpPre + String.valueOf(mCurSeq);
            // Addresses the device manager already lists are not probed again.
            if (0 <= DevMgr.getAdvancedDevMgrInterface().getPostionByIP(ip)) {
                LogEx.i(tag(), "dev " + ip + " already existed");

            } else {
                final IdcConnection c = new IdcConnection();
                mIdcConns.put(c, ip);
                final SocketAddress addr = new InetSocketAddress(ip, 13511);
                c.connect(addr, mOnConnect);
            }

        } catch (IOException e) {
            LogEx.e(tag(), "IOException: " + e + ", seq: " + mCurSeq);
        }
    }

    /**
     * Bound to the looper of the thread that constructs the instance, so traversal steps run on
     * the thread that called createInst.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            traverseNext();
        }
    };

    private IIdcOnConnect mOnConnect = new IIdcOnConnect () {

        @Override
        public void onConnect(IdcConnection c, boolean connOK) {
            // On success the probe waits for a packet. On failure the entry is checked first,
            // because reset may already have removed and closed it.
            if (connOK) {
                c.registerConnectionListener(mConnListener);
            } else if (mIdcConns.containsKey(c)) {
                handleDetectResult(c, null);
            }
        }
    };

    IIdcConnectionListener mConnListener = new IIdcConnectionListener () {

        @Override
        public void onError(IdcConnection c) {
            handleDetectResult(c, null);
        }

        @Override
        public void onRecvPacket(IdcConnection c, BaseIdcPacket p) {
            // Only a packet with ID 10100, handled as a login response, counts as a detected
            // device; any other packet leaves the probe open.
            if (10100 == p.getPacketID()) {
                final IdcPacket_LoginResp packet = (IdcPacket_LoginResp)p;
                final String ip = mIdcConns.get(c);
                AssertEx.logic(StrUtil.isValidStr(ip));
                handleDetectResult(c, new DevInfo(ip, packet));
            }
        }
    };

    private String tag() {
        return LogEx.tag(this);
    }
}
