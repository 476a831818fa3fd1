/*
 * Notified once when the reactor loop ends and its queues are cleared.
 */
package com.meizu.nebula.transport;

public interface ConnectionStateListener {
    public void onFinished(boolean bRunning);
}
