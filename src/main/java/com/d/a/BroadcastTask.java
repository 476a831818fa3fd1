/*
 * Runnable on BroadcastManager's executor that repeats a start/stop cycle on both broadcasters
 * with the same name, password and extra bytes while the manager's running flag stays set.
 */
package com.d.a;

class BroadcastTask implements Runnable {
    final BroadcastManager manager;
    private final byte[] nameInBytes;
    private final byte[] passwordInBytes;
    private final byte[] extraData;

    BroadcastTask(BroadcastManager broadcastManager, byte[] nameInBytes, byte[] passwordInBytes, byte[] extraData) {
        this.manager = broadcastManager;
        this.nameInBytes = nameInBytes;
        this.passwordInBytes = passwordInBytes;
        this.extraData = extraData;
    }

    public void run() {
        // Alternate 10 s of broadcasting with 10 s of pause until stopped.
        while (this.manager.running) {
            try {
                // Each cycle restarts both broadcasters; for UdpBroadcaster, start4 opens a new
                // socket and launches a new sending thread every time, and the stop calls below
                // end that thread's loop.
                BroadcastManager.secondaryBroadcaster.start(this.nameInBytes, this.passwordInBytes, this.extraData);
                BroadcastManager.udpBroadcaster.start4(this.nameInBytes, this.passwordInBytes, this.extraData);
                try {
                    Thread.sleep(10000);
                    BroadcastManager.secondaryBroadcaster.stop();
                    BroadcastManager.udpBroadcaster.stop();
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    // An interrupt, as sent by shutdownNow in startBroadcast, skips the rest of
                    // the cycle and goes straight to the running check.
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
