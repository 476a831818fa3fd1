package com.yunos.lib.tvhelperengine.usertack;

import android.content.Context;

import com.yunos.lib.tvhelperengine.devmgr.DevInfo;

import java.util.HashMap;
import java.util.Map;

/** Usage events of the engine, handed to the host's event helper (none: events are dropped). */
public class UserTracker {

    public interface IEngHelper_UtEvt {
        void onUtEvent(String event, Map<String, String> props);
    }

    private static UserTracker mInst;
    private IEngHelper_UtEvt mHelper;

    private UserTracker(IEngHelper_UtEvt helper) {
        mHelper = helper;
    }

    public static void createInst(Context ctx, IEngHelper_UtEvt helper) {
        mInst = new UserTracker(helper);
    }

    public static void freeInstIf() {
        if (null != mInst) {
            mInst.mHelper = null;
            mInst = null;
        }
    }

    public static UserTracker getInst() {
        return mInst;
    }

    public void notify_connected(DevInfo devInfo) {
        if (null != mHelper && null != devInfo) {
            Map<String, String> props = new HashMap<String, String>();
            props.put("model", devInfo.mModel);
            props.put("uuid", devInfo.mDevUUID);
            mHelper.onUtEvent("connected", props);
        }
    }
}
