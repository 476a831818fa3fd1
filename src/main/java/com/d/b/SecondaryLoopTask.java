/*
 * Clears SecondaryBroadcaster's static stopped flag and then runs its broadcastLoop on this task's
 * thread, the same pattern UdpLoopTask uses for UdpBroadcaster.
 */
package com.d.b;

class SecondaryLoopTask implements Runnable {
    final SecondaryBroadcaster broadcaster;

    SecondaryLoopTask(SecondaryBroadcaster broadcaster) {
        this.broadcaster = broadcaster;
    }

    public void run() {
        SecondaryBroadcaster.stopped = false;
        this.broadcaster.broadcastLoop();
    }
}
