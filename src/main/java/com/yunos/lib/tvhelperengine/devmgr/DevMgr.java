package com.yunos.lib.tvhelperengine.devmgr;

import android.content.Context;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

public abstract class DevMgr {
    public static void init(Context ctx) {
        LogEx.i("", "hit");
        DevMgrImpl.init(ctx);
        
        getAdvancedDevMgrInterface().startUpnpService();
    }

    public static void destroy() {
        LogEx.i("", "hit");
        DevMgrImpl.destroy();
    }

    public static BasicDevMgrInterface getBasicDevMgrInterface() {
        return DevMgrImpl.getBasicDevMgrInterface();
    }

    public static AdvancedDevMgrInterface getAdvancedDevMgrInterface() {
        return DevMgrImpl.getAdvancedDevMgrInterface();
    }

    public final static int SCANTIMEOUT = 15 * 1000;
}
