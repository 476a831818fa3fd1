/*
 * Represents one module on the remote side, identified by key, version and numeric ID, and carries
 * its data over the shared IDC connection. The constructor opens a virtual connection filtered by
 * the module ID and sends a VConnSyn. closeObj detaches that virtual connection and sends a
 * VConnFin unless the connection is in error or the ID is 0. Outgoing data travels in VConnData
 * packets tagged with the ID, and incoming VConnData with the same ID goes to each registered
 * IIdcVConnListener. The public methods, the three-argument constructor and closeObj assert that
 * they run on the main thread.
 */
package com.yunos.lib.tvhelperengine.idc;

import com.yunos.tv.lib.ali_tvidclib.conn.IdcConnection;
import com.yunos.tv.lib.ali_tvidclib.conn.IdcConnection.IIdcConnectionListener;
import com.yunos.tv.lib.ali_tvidclib.conn.IdcConnection.IdcConnectionStat;
import com.yunos.tv.lib.ali_tvidclib.packet.BaseIdcPacket;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_VConnData;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_VConnFin;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_VConnSyn;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.ThreadUtil;
import com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket;

import java.nio.ByteBuffer;
import java.util.HashSet;

public class IdcRemoteModule {

    /**
     * Receives the payload buffer of each VConnData packet addressed to this module's ID.
     */
    public interface IIdcVConnListener {
        void onRecvVConnData(IdcRemoteModule module, ByteBuffer data);
    }

    /** The data channel of one module over the IDC connection: VConnData packets that carry its module ID. */
    class IdcVirtualConnection implements IIdcConnectionListener {
        private final IdcConnection mConn;
        private final int mID;
        /**
         * Because this is a set, registering the same listener twice keeps one entry, and that
         * listener is called once per packet.
         */
        private final HashSet<IIdcVConnListener> mListeners = new HashSet<IIdcVConnListener>();

        IdcVirtualConnection(IdcConnection conn, int moduleID) {
            mConn = conn;
            mID = moduleID;
            // Registers itself on the real connection as soon as it is built; closeObj or a
            // connection error removes it.
            mConn.registerConnectionListener(this);
        }

        void closeObj() {
            mListeners.clear();
            mConn.unregisterConnectionListenerIf(this);
        }

        void registerVConnListener(IIdcVConnListener listener) {
            mListeners.add(listener);
        }

        boolean unregisterVConnListenerIf(IIdcVConnListener listener) {
            return mListeners.remove(listener);
        }

        /**
         * The packet is encoded into a VConnData payload tagged with this module's ID and then
         * sent on the shared connection.
         */
        void sendPacket(IIdcVConnPacket packet) {
            IdcPacket_VConnData pkt = new IdcPacket_VConnData();
            pkt.mModuleID = mID;
            pkt.encodeVConnPacket(packet);
            mConn.sendPacket(pkt);
        }

        @Override
        public void onRecvPacket(IdcConnection conn, BaseIdcPacket packet) {
            if (packet instanceof IdcPacket_VConnData && ((IdcPacket_VConnData) packet).mModuleID == mID) {
                // Iterates over a copy, so a listener may unregister itself or others during its
                // callback without disturbing the loop.
                for (IIdcVConnListener l : mListeners.toArray(new IIdcVConnListener[0])) {
                    l.onRecvVConnData(IdcRemoteModule.this, ((IdcPacket_VConnData) packet).mUserDataBuf);
                }
            }
        }

        @Override
        public void onError(IdcConnection conn) {
            // On error it only unhooks from the connection; its listeners stay registered but
            // receive nothing further.
            mConn.unregisterConnectionListenerIf(this);
        }
    }
    private IdcModuleKey mModuleKey;
    private int mMoudleVer;
    private int mMoudleID; // 0 means no module ID

    private IdcVirtualConnection mIdcVConn;

    /**
     * The no-argument constructor asserts failure; modules must be built with a key, a version and
     * an ID.
     */
    IdcRemoteModule() {
        AssertEx.logic(false);
    }

    IdcRemoteModule(IdcModuleKey moduleKey, int version, int ID) {
        AssertEx.logic(ThreadUtil.isMainThread());
        AssertEx.logic(null != moduleKey);
        LogEx.i(tag(), "module: " + moduleKey);

        mModuleKey = moduleKey;
        mMoudleVer = version;
        mMoudleID = ID;
        // getIdcConn asserts that IdcCommunicator already holds a connection.
        mIdcVConn = new IdcVirtualConnection(IdcCommunicator.getInst().getIdcConn(), mMoudleID);

        // The syn is sent even when the ID is 0, unlike the fin.
        sendVConnSyn();
    }

    private void sendVConnFin() {
        IdcConnectionStat stat = IdcCommunicator.getInst().getIdcConn().getConnectionStatus();
        LogEx.i(tag(), "connection stat: " + stat);

        // No fin is sent on a connection that is already in error.
        if (IdcConnectionStat.error == stat) {
            LogEx.i(tag(), "skip because connection error");
            return;
        }

        if (0 == mMoudleID) {
            LogEx.i(tag(), "skip because no moudle ID");
            return;
        }

        LogEx.i(tag(), "do send fin");

        IdcPacket_VConnFin pktFin = new IdcPacket_VConnFin();
        pktFin.mModuleID = mMoudleID;
        IdcCommunicator.getInst().getIdcConn().sendPacket(pktFin);
    }

    private void sendVConnSyn() {
        LogEx.i(tag(), "do send syn");

        IdcPacket_VConnSyn pktSyn = new IdcPacket_VConnSyn();
        pktSyn.mModuleID = mMoudleID;
        IdcCommunicator.getInst().getIdcConn().sendPacket(pktSyn);
    }

    private String tag() {
        return LogEx.tag(this);
    }

    void closeObj() {
        AssertEx.logic(ThreadUtil.isMainThread());
        LogEx.i(tag(), "module: " + mModuleKey);

        // The virtual connection is closed before the fin, so data arriving afterwards no longer
        // reaches listeners. A second closeObj skips this step but still reaches sendVConnFin.
        if (null != mIdcVConn) {
            mIdcVConn.closeObj();
            mIdcVConn = null;
        }

        sendVConnFin();
    }

    int getModuleID() {
        return mMoudleID;
    }

    IdcModuleKey getModuleKey() {
        return mModuleKey;
    }

    int getModuleVer() {
        return mMoudleVer;
    }

    public void registerVConnListener(IIdcVConnListener listener) {
        AssertEx.logic(ThreadUtil.isMainThread());
        AssertEx.logic(null != listener);
        // closeObj sets mIdcVConn to null, so this asserts the module has not been closed.
        AssertEx.logic(null != mIdcVConn);
        LogEx.i(tag(), "hit");

        mIdcVConn.registerVConnListener(listener);
    }

    public void sendVConnPacket(IIdcVConnPacket packet) {
        AssertEx.logic(ThreadUtil.isMainThread());
        AssertEx.logic(null != packet);
        AssertEx.logic(null != mIdcVConn);

        mIdcVConn.sendPacket(packet);
    }

    @Override
    public String toString() {
        return "[IdcRemoteModule: " + mModuleKey + ", ver: " + mMoudleVer + ", ID: " + mMoudleID + "]";
    }

    /**
     * Returns whether the listener was registered before this call.
     */
    public boolean unregisterVConnListenerIf(IIdcVConnListener listener) {
        AssertEx.logic(ThreadUtil.isMainThread());
        AssertEx.logic(null != listener);
        AssertEx.logic(null != mIdcVConn);
        LogEx.i(tag(), "hit");

        return mIdcVConn.unregisterVConnListenerIf(listener);
    }

}
