/*
 * Lets one thread block until a read or write callback reports success, waiting at most 2.5
 * seconds. signal() either wakes a thread already inside await() or, if none is waiting, sets a
 * pending flag. The next await() consumes that flag and returns true at once, so a signal that
 * arrives before the wait is not lost. Both methods change their flags only while holding the same
 * lock.
 */
package com.meizu.lifekit.connection.ble;

import android.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

final class CharOpWaiter {
    public byte[] buffer;
    public int dataLength;
    public ResultCallback callback;
    private boolean waiting = false;
    private Lock lock = new ReentrantLock();
    private Condition condition = lock.newCondition();
    private boolean succeeded = false;
    private boolean pending = false;

    public CharOpWaiter(byte[] buffer, int dataLength,
					    ResultCallback callback) {
        this.dataLength = dataLength;
        this.buffer = buffer;
        this.callback = callback;
    }

    /**
     * Returns true if signalled before or during the wait, and false on timeout or interruption.
     */
    public boolean await() {
        try {
            Log.i(LeConnection.TAG, "Waiting for char read/write result!");
            lock.lock();
            waiting = true;
            succeeded = pending;
            pending = false;
            if (!succeeded) {
                // A single timed wait; the result comes from succeeded, which signal() sets, not
                // from the return value of await.
                condition.await(2500L, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            Log.e(LeConnection.TAG, e.getMessage());
        } finally {
            waiting = false;
            lock.unlock();
        }
        return succeeded;
    }
    

    public void signal() {
        lock.lock();
        if (waiting) {
            Log.i(LeConnection.TAG, "Char read/write succ!");
            succeeded = true;
            waiting = false;
            condition.signalAll();
        } else {
            pending = true;
        }
        lock.unlock();
    }

}
