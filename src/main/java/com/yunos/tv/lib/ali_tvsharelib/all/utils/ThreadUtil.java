package com.yunos.tv.lib.ali_tvsharelib.all.utils;

/**
 * <p>
 * 线程相关的工具类. <br>
 * <br>
 * </p>
 */
public class ThreadUtil {

    /** 同线程执行器 */
    public static class SameThreadUtil {
    }

    /** 主线程的ID, 在mainthread_init时更新. */
    private static long mMainThreadId = -1;

    /**
     * 创建同线程执行器
     * 
     * @return
     */
    public static ThreadUtil.SameThreadUtil createSameThreadUtil() {
        return new ThreadUtil.SameThreadUtil();
    }

    /**
     * 当前是否在主线程中.
     * 
     * @return
     */
    public static boolean isMainThread() {
        AssertEx.logic("have you call mainthread_init?", mMainThreadId >= 0);

        long tid = Thread.currentThread().getId();
        return tid == mMainThreadId;
    }

    /**
     * 主线程释放函数. 一种合理的调用: 在整个应用程序结束前调用.<br>
     * <br>
     * 当然, 不调用此函数也不会导致bug. <br>
     */
    public static void mainthread_free() {
        LogEx.i("", "hit");

        // "当前是否有效"为无效
        mMainThreadId = -1;
    }

    /**
     * 主线程初始化函数. 一种合理的调用: Application的onCreate中调用. <br>
     */
    public static void mainthread_init() {
        // 不应该重复调用
        AssertEx.logic("duplicated called", mMainThreadId < 0);

        mMainThreadId = Thread.currentThread().getId();

        LogEx.i("", "main thread id: " + mMainThreadId);
    }

    /**
     * 返回TAG.
     * 
     * @return 当前实例的TAG
     */
    private String tag() {
        return LogEx.tag(this);
    }
}
