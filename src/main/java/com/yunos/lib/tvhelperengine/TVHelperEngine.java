/*
 * Owns the single process-wide engine that starts and stops the helper's shared subsystems.
 * createInst_meizu has to run before getInst, and the constructor calls init, which starts global
 * state, the main-thread utility, the async socket module, the user tracker, the profile, the
 * device manager and the remote-control module in that order. freeInstIf_meizu clears the static
 * reference and then releases the same subsystems in reverse order, dropping the stored context
 * and helper last.
 */
package com.yunos.lib.tvhelperengine;

import android.content.Context;

import com.yunos.lib.tvhelperengine.devmgr.DevMgr;
import com.yunos.lib.tvhelperengine.remotecontrol.RcModule;
import com.yunos.lib.tvhelperengine.usertack.UserTracker;
import com.yunos.lib.tvhelperengine.util.AppUtil;
import com.yunos.lib.tvhelperengine.util.GLB;
import com.yunos.lib.tvhelperengine.util.profile;
import com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock.AsynSockModule;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.ThreadUtil;

/** 协助引擎 */
public class TVHelperEngine {

    public static void createInst_meizu(Context ctx, RcModule.IEngHelper_RcModule rcEngHelper) {
        // A second call without freeing the first instance fails this assertion.
        AssertEx.logic(null == mInst);
        mInst = new TVHelperEngine(ctx, rcEngHelper);
    }

    public static void freeInstIf_meizu() {
        if (null != mInst) {
            TVHelperEngine inst = mInst;
            // The field is cleared before teardown begins, so haveInst already reports false while
            // the subsystems are being released.
            mInst = null;
            inst.closeObj();
        }
    }

    /** 获取单例 (单例须先由 createInst_meizu() 创建) */
    public static TVHelperEngine getInst() {
        AssertEx.logic(null != mInst);
        return mInst;
    }

    public static boolean haveInst() {
        return null != mInst;
    }

    private TVHelperEngine(Context ctx, RcModule.IEngHelper_RcModule rcEngHelper) {
        mCtx = ctx;
        mRcHelper = rcEngHelper;

        LogEx.i(tag(), "hit, process name: " + AppUtil.getMyProcessName(mCtx));
        init();
    }

    private void closeObj() {
        LogEx.i(tag(), "hit, process name: " + AppUtil.getMyProcessName(mCtx));
        freeIf();
        mRcHelper = null;
        mCtx = null;
    }

    /**
     * Undoes init step by step from last to first: the remote-control module is freed first and
     * the global state last.
     */
    private void freeIf() {
        idcModules_freeIf();
        DevMgr.destroy();
        profile.releaseInstance();
        UserTracker.freeInstIf();
        AsynSockModule.freeModule();
        ThreadUtil.mainthread_free();
        GLB.freeIf();
    }

    /**
     * Any step added here needs its matching release at the mirrored position in freeIf.
     */
    private void init() {
        GLB.init(mCtx);
        ThreadUtil.mainthread_init();
        AsynSockModule.initModule();
        UserTracker.createInst(mCtx, mUtHelper);
        profile.createInstance();
        DevMgr.init(mCtx);
        idcModules_init();
    }
    
    private void idcModules_init() {
        RcModule.createInst(mCtx, mRcHelper);
    }

    private void idcModules_freeIf() {
        RcModule.freeInstIf();
    }

    private String tag() {
        return LogEx.tag(this);
    }

    /////////////////////////////////////////////////////////////////////////////
    private RcModule.IEngHelper_RcModule mRcHelper;
    private UserTracker.IEngHelper_UtEvt mUtHelper;
    private Context mCtx;
    /**
     * Set only by createInst_meizu and cleared only by freeInstIf_meizu.
     */
    private static TVHelperEngine mInst;
}
