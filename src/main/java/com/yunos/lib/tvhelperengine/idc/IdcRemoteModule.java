package com.yunos.lib.tvhelperengine.idc;

import com.yunos.tv.lib.ali_tvidclib.conn.IdcConnection.IdcConnectionStat;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_VConnFin;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcPacket_VConnSyn;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.ThreadUtil;
import com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket;

public class IdcRemoteModule {
    private IdcModuleKey mModuleKey;
    private int mMoudleVer;
    private int mMoudleID; // 0 means no module ID

    private IdcVirtualConnection mIdcVConn;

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
        mIdcVConn = new IdcVirtualConnection(IdcCommunicator.getInst().getIdcConn(), mMoudleID);

        sendVConnSyn();
    }

    private void sendVConnFin() {
        IdcConnectionStat stat = IdcCommunicator.getInst().getIdcConn().getConnectionStatus();
        LogEx.i(tag(), "connection stat: " + stat);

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

    public boolean unregisterVConnListenerIf(IIdcVConnListener listener) {
        AssertEx.logic(ThreadUtil.isMainThread());
        AssertEx.logic(null != listener);
        AssertEx.logic(null != mIdcVConn);
        LogEx.i(tag(), "hit");

        return mIdcVConn.unregisterVConnListenerIf(listener);
    }

}
