package com.yunos.lib.tvhelperengine.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Engine-wide globals: the application context and a main-thread handler. */
public class GLB {
    public static Context mCtx;
    public static Handler mMainThreadHandler;

    public static void init(Context ctx) {
        mCtx = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public static void freeIf() {
        if (null != mMainThreadHandler) {
            mMainThreadHandler.removeCallbacksAndMessages(null);
        }
        mMainThreadHandler = null;
        mCtx = null;
    }
}
