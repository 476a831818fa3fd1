/* Wakes threads waiting on it. */
package com.meizu.lifekit.utils.common;

public class WakeSignal {
    public synchronized void await(long ms) throws InterruptedException { wait(ms); }

    public synchronized void wake() { notifyAll(); }
}
