package com.yunos.lib.tvhelperengine.remotecontrol;

import android.content.Context;

import com.yunos.lib.tvhelperengine.devmgr.DevInfo;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr;
import com.yunos.lib.tvhelperengine.idc.IDC;
import com.yunos.tv.lib.ali_tvidclib.packet.IdcRawPacket_OpCmd_Key;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

/** Remote control: sends key packets to the connected TV box over the IDC connection. */
public class RcModule implements DevMgr.BasicDevMgrListener {

    /** Told when the remote control becomes usable or stops being usable. */
    public interface IEngHelper_RcModule {
        void onRcAvailabilityChanged(boolean available);
    }

    private static RcModule mInst;

    private IEngHelper_RcModule mHelper;
    private boolean mAvailable;

    private RcModule(IEngHelper_RcModule helper) {
        mHelper = helper;
        DevMgr.getBasicDevMgrInterface().registerListener(this);
    }

    public static void createInst(Context ctx, IEngHelper_RcModule helper) {
        AssertEx.logic(null == mInst);
        mInst = new RcModule(helper);
    }

    public static void freeInstIf() {
        if (null != mInst) {
            RcModule inst = mInst;
            mInst = null;
            DevMgr.getBasicDevMgrInterface().unregisterListener(inst);
            inst.mHelper = null;
        }
    }

    public static RcModule getInst() {
        return mInst;
    }

    public boolean isAvailable() {
        return mAvailable && IDC.haveInst();
    }

    public void sendRcPacket(IdcRawPacket_OpCmd_Key packet) {
        if (!isAvailable()) {
            LogEx.w(tag(), "remote control not available, drop " + packet);
            return;
        }
        IDC.getInst().acquireRawIdcConnection().sendPacket(packet);
    }

    private void setAvailable(boolean available) {
        if (mAvailable != available) {
            mAvailable = available;
            if (null != mHelper) {
                mHelper.onRcAvailabilityChanged(available);
            }
        }
    }

    @Override
    public void onStartConnecting(DevInfo devInfo) {
        setAvailable(false);
    }

    @Override
    public void onConnectResult(boolean result) {
        setAvailable(result);
    }

    @Override
    public void onConnectionError() {
        setAvailable(false);
    }

    private String tag() {
        return LogEx.tag(this);
    }
}
