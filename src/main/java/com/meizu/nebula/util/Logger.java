/*
 * Queues log records onto a Handler for the Looper given to init, and on that looper writes each
 * to android.util.Log when its level passes sConsoleLevel and passes it to an optional ILog hook.
 * Before init or after destroy every call returns without logging. The caller's thread id is
 * captured at call time because printing happens on the handler's thread.
 */
package com.meizu.nebula.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meizu.nebula.util.log.ILog;
import com.meizu.nebula.util.log.ILog.Level;

public class Logger {

    private static Handler sHandler;
    private static boolean sInitialized = false;
    /**
     * Compared by enum ordinal; records below it are kept off android.util.Log but still reach the
     * hook.
     */
    static Level sConsoleLevel = Level.DEBUG;
    static ILog sHook;

    public static void d(String tag, String msg) {
        if (!sInitialized) {
            return;
        }
        LogInfo info = new LogInfo(Level.DEBUG, tag, msg, Thread.currentThread().getId());
        sHandler.post(info);
    }

    /**
     * Drops queued records not yet printed; init may be called again afterwards to make a new
     * handler.
     */
    public static void destroy() {
        if (!sInitialized) {
            return;
        }
        sInitialized = false;
        sHandler.removeCallbacksAndMessages(null);
    }

    public static void e(String tag, String msg) {
        if (!sInitialized) {
            return;
        }
        LogInfo info = new LogInfo(Level.ERROR, tag, msg, Thread.currentThread().getId());
        sHandler.post(info);
    }

    public static void i(String tag, String msg) {
        if (!sInitialized) {
            return;
        }
        LogInfo info = new LogInfo(Level.INFO, tag, msg, Thread.currentThread().getId());
        sHandler.post(info);
    }

    /**
     * Only the first init until destroy takes effect; later calls keep the existing handler and
     * looper.
     */
    public static void init(Looper looper) {
        if (!sInitialized) {
            sHandler = new Handler(looper);
            sInitialized = true;
        }
    }

    public static void setHook(ILog hook) {
        sHook = hook;
    }

    public static void setLevel(Level level) {
        Logger.sConsoleLevel = level;
    }

    /**
     * The stack trace string is built on the handler thread and printed at ERROR when the console
     * level's ordinal is at most ERROR's.
     */
    public static void trace(final String tag, final Throwable throwable) {
        if (!sInitialized) {
            return;
        }
        final long tid = Thread.currentThread().getId();
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                String msg = Log.getStackTraceString(throwable);
                if (sConsoleLevel.ordinal() <= Level.ERROR.ordinal()) {
                    Log.e(tag, msg);
                }
                if (sHook != null) {
                    sHook.print(Level.ERROR, tag, msg, tid);
                }
            }
        });
    }

    public static void w(String tag, String msg) {
        if (!sInitialized) {
            return;
        }
        LogInfo info = new LogInfo(Level.WARN, tag, msg, Thread.currentThread().getId());
        sHandler.post(info);
    }

    static class LogInfo implements Runnable {

        private String mMsg;
        private String mTag;
        private ILog.Level mLevel;
        private long mTid;

        public LogInfo(Level level, String tag, String msg, long tid) {
            this.mLevel = level;
            this.mTag = tag;
            this.mMsg = msg;
            this.mTid = tid;
        }

        @Override
        public void run() {
            // Records whose level ordinal is below sConsoleLevel's skip the console.
            if (mLevel.ordinal() >= Logger.sConsoleLevel.ordinal()) {
                if (mLevel == ILog.Level.DEBUG) {
                    Log.d(mTag, mMsg);
                } else if (mLevel == ILog.Level.INFO) {
                    Log.i(mTag, mMsg);
                } else if (mLevel == ILog.Level.WARN) {
                    Log.w(mTag, mMsg);
                } else if (mLevel == ILog.Level.ERROR) {
                    Log.e(mTag, mMsg);
                }
            }
            // The hook receives every record, whatever the console level.
            if (Logger.sHook != null) {
                Logger.sHook.print(mLevel, mTag, mMsg, mTid);
            }
        }
    }

}
