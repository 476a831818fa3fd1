/*
 * Clears UdpBroadcaster's stopped flag and then runs broadcastLoop on this task's thread until
 * stop is called.
 */
package com.d.c;

class UdpLoopTask implements Runnable {
    final UdpBroadcaster broadcaster;

    UdpLoopTask(UdpBroadcaster broadcaster) {
        this.broadcaster = broadcaster;
    }

    public void run() {
        UdpBroadcaster.stopped = false;
        this.broadcaster.broadcastLoop();
    }
}
