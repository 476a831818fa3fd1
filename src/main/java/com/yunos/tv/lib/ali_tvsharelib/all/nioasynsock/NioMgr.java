/*
 * Runs one background thread that owns a java.nio Selector and drives every registered NioDev
 * through its requests. Other threads add devices with addDev and queue them for closing with
 * removeAndReqCloseDev. Both sets live under mLocker, and the loop copies them to arrays so device
 * callbacks run without the lock held. Each pass closes queued devices, asks every working device
 * for interest ops to register, selects for up to two seconds, hands ready keys back to the
 * attached device, then lets devices report timeouts. createInst must precede getInst, and
 * freeInstIf stops the thread by interrupting it.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.nioasynsock;

import android.os.Handler;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class NioMgr extends Thread {
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private static final int SELECT_DURATION = 2 * 1000;

    /**
     * Process-wide instance set by createInst and cleared by freeInstIf; getInst asserts it is
     * non-null.
     */
    private static NioMgr mInst = null;

    private Selector mSelector;
    IAsynSockThreadStatusListener mThreadListener;

    private long mThreadId; // 0 while the nio thread is not running
    private Object mLocker = new Object(); // sync to mWorkDevs and mToCloseDevs
    private HashSet<NioDev> mWorkDevs = new HashSet<NioDev>();
    private HashSet<NioDev> mToCloseDevs = new HashSet<NioDev>();
    /**
     * Built without a Looper argument, so it binds to the Looper of the thread calling createInst;
     * that thread must have a Looper, and the ready task is delivered there.
     */
    private Handler mThreadReadyHandler = new Handler();
    private Runnable mThreadReadyRuunable = new NioMgrReadyTask(this);

    private NioMgr() {
        LogEx.i(tag(), "hit");
        // Starting here means run may begin before the constructor returns; until run stores
        // mThreadId it stays 0 and isModuleReady reports not ready.
        start();
    }

    /**
     * A non-zero result from onNioReqCheckTimeout is treated like a ready event with bTimeout
     * true, so a timed-out request finishes through the same handleDevReqFinish path as a selected
     * key.
     */
    private void checkTimeout() {
        NioDev[] works = workDevs_toArray();

        for (NioDev dev : works) {
            int ops;

            if ((ops = dev.onNioReqCheckTimeout()) != 0) {
                handleDevReqFinish(dev, ops, true);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void closeObj() {
        // Drops the ready task if it has not run yet, so it cannot fire after the instance is
        // freed.
        mThreadReadyHandler.removeCallbacks(mThreadReadyRuunable);

        synchronized (mLocker) {
            // Every device is expected to have gone through removeAndReqCloseDev by now; devices
            // still queued for closing are closed by the final processToCloseDevs in run.
            AssertEx.logic(
                    mWorkDevs.size() + " NioDev is not closed",
                    mWorkDevs.isEmpty());
            LogEx.w(tag(), "remain to-close dev count: " + mToCloseDevs.size());
        }

        LogEx.i(tag(), "hit");
        // Interrupting ends the run loop at its next check; per the Selector contract an interrupt
        // also makes a blocked select return instead of waiting out SELECT_DURATION.
        this.interrupt();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void handleDevReqStart(NioDev dev) {
        int ops = dev.onNioReqStart();
        if (ops != 0) {
            registerChannelOps(dev, ops);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void handleDevReqFinish(NioDev dev, int ops, boolean bTimeout) {
        AssertEx.logic(dev != null);
        AssertEx.logic(ops != 0);

        // The device's return value becomes the next interest set, possibly 0, which still
        // re-registers the key with no interest.
        ops = dev.onNioReqFinish(ops, bTimeout);

        // if finish, for timeout, can NOT register channel here, since its channel is closed
        if (!dev.getNioChannel().isOpen()) {
            LogEx.w(tag(), "nio channel is closed, dev: " + dev);
            return;
        }

        registerChannelOps(dev, ops);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void processToCloseDevs() {
        NioDev[] devs;

        // Clearing under the lock hands each queued device to exactly one pass, so
        // onNioCloseChannel runs once per removal.
        devs = toCloseDevs_toArray(true);
        for (NioDev dev : devs) {
            dev.onNioCloseChannel();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void processWorkDevs() {
        // Called every pass, so each working device is polled once per loop; onNioReqStart
        // returning 0 means no registration.
        NioDev[] devs = workDevs_toArray();

        for (NioDev dev : devs) {
            handleDevReqStart(dev);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void registerChannelOps(NioDev dev, int ops) {
        // Only 0, the single ops and OP_READ|OP_WRITE pass; for example OP_CONNECT|OP_READ (8|1 =
        // 9) reaches the assertion.
        switch (ops) {
            case 0:
                break;
            case SelectionKey.OP_READ:
            case SelectionKey.OP_WRITE:
            case SelectionKey.OP_CONNECT:
            case SelectionKey.OP_READ | SelectionKey.OP_WRITE:
            case SelectionKey.OP_ACCEPT:
                break;
            default:
                AssertEx.logic("invalid interest ops: " + ops, false);
        }

        try {
            // The device is attached to the key so selectEvent can recover it; registering an
            // already registered channel replaces its interest set and attachment. All callers run
            // on the nio thread between selects, so registration does not wait on an in-progress
            // select.
            dev.getNioChannel().register(mSelector, ops, dev);
        } catch (IOException ex) {
            LogEx.e(tag(), "failed to register nio channel with interest ops " + ops + ", ex: " + ex.toString());
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void selectEvent() {
        Set<SelectionKey> keys;
        NioDev dev;

        try {
            // The two-second limit bounds how long the loop waits before checkTimeout runs; wakeup
            // from another thread returns earlier. If select throws, the keys already selected are
            // still processed.
            mSelector.select(SELECT_DURATION);
        } catch (IOException ex) {
            LogEx.e(tag(), "nio select failed: " + ex.toString());
        }

        keys = mSelector.selectedKeys();
        if (keys == null || keys.size() <= 0) {
            return;
        }

        for (Iterator<SelectionKey> iter = keys.iterator(); iter.hasNext(); ) {
            SelectionKey key = iter.next();
            // The selector never removes keys from the selected set itself; without this a handled
            // key would be dispatched again on the next pass.
            iter.remove();
            dev = (NioDev) key.attachment();
            // readyOps is passed as the finished ops, so a key ready for both read and write
            // reports OP_READ|OP_WRITE in one call.
            handleDevReqFinish(dev, key.readyOps(), false);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    final String tag() {
        return LogEx.tag(this);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private NioDev[] toCloseDevs_toArray(boolean bClear) {
        NioDev[] retDevs;

        synchronized (mLocker) {
            retDevs = new NioDev[mToCloseDevs.size()];
            mToCloseDevs.toArray(retDevs);
            if (bClear) {
                mToCloseDevs.clear();
            }
        }

        return retDevs;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private NioDev[] workDevs_toArray() {
        NioDev[] retDevs;

        synchronized (mLocker) {
            retDevs = new NioDev[mWorkDevs.size()];
            mWorkDevs.toArray(retDevs);
        }

        return retDevs;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void addDev(NioDev dev) {
        AssertEx.logic(dev != null);
        // Must be called from a thread other than the nio thread. No wakeup is issued, so the new
        // device is first seen by processWorkDevs after the current select returns.
        AssertEx.logic(!NioThreadUtil.isNioThread());

        synchronized (mLocker) {
            // HashSet.add returns false for an instance already present, which trips this
            // assertion.
            AssertEx.logic(mWorkDevs.add(dev));
            AssertEx.logic(!mToCloseDevs.contains(dev)); // duplicate dev instance
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public long getNioThreadId() {
        AssertEx.logic("Nio Thread is not running", mThreadId != 0);
        return mThreadId;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean isModuleReady(IAsynSockThreadStatusListener listener) {
        // Ready means run has stored its thread id. When not ready the listener is kept in
        // mThreadListener; a second call while one is stored asserts, while calls that find the
        // thread ready store nothing.
        boolean bReady = true;

        AssertEx.logic("duplicated called", mThreadListener == null);

        if (mThreadId == 0) {
            bReady = false;
        }

        if (!bReady) {
            mThreadListener = listener;
        }

        return bReady;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void removeAndReqCloseDev(NioDev dev) {
        AssertEx.logic(dev != null);
        AssertEx.logic(!NioThreadUtil.isNioThread());

        synchronized (mLocker) {
            // Moves the device between the sets in one critical section so the loop never sees it
            // in both or neither; wakeup then lets the close happen without waiting for the select
            // timeout.
            AssertEx.logic(mWorkDevs.remove(dev)); // must be added, and NO duplicate adding
            AssertEx.logic(mToCloseDevs.add(dev));
        }

        wakeup();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    static public void createInst() {
        AssertEx.logic("duplicate createInst", mInst == null);
        mInst = new NioMgr();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    static public void freeInstIf() {
        // The static is cleared before shutdown so haveInst reports false and getInst asserts from
        // this point on.
        if (mInst != null) {
            NioMgr mgr = mInst;
            mInst = null;
            mgr.closeObj();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    static public NioMgr getInst() {
        AssertEx.logic("createInst not called", mInst != null);
        return mInst;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    static public boolean haveInst() {
        return mInst != null;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void run() {
        // The id is stored before posting the ready task, so anything that task triggers sees a
        // nonzero getNioThreadId.
        mThreadId = Thread.currentThread().getId();
        mThreadReadyHandler.post(mThreadReadyRuunable);

        try {
            LogEx.i(tag(), "nio thread start");
            // The selector is opened only after the thread starts, which is why wakeup checks it
            // for null.
            mSelector = Selector.open();

            while (!this.isInterrupted()) {
                // select may block up to SELECT_DURATION, so first handle to-close devs
                processToCloseDevs();
                processWorkDevs();
                selectEvent();
                checkTimeout();
            }

            // Free any unclosed NioDev channel
            processToCloseDevs();

            mSelector.close();

            LogEx.i(tag(), "nio thread exit");
        } catch (IOException ex) {
            // An IOException from opening or closing the selector ends the thread as an unchecked
            // exception, skipping the reset of mThreadId below.
            throw new RuntimeException(ex);
        }

        // Back to 0 so getNioThreadId asserts once the thread has exited.
        mThreadId = 0;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void wakeup() {
        if (mSelector != null) {
            mSelector.wakeup();
        }
    }
}
