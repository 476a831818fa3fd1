/*
 * Runs one broadcast job at a time. Each startBroadcast call ends the previous BroadcastTask and
 * submits a new one to a fresh single-thread executor. That task drives the SecondaryBroadcaster
 * and UdpBroadcaster held in static fields. The volatile running flag is the only thing the task
 * loop checks, so startBroadcast clears it, interrupts and waits before setting it again, and stop
 * clears it and stops both broadcasters directly.
 */
package com.d.a;

import com.d.b.SecondaryBroadcaster;
import com.d.c.UdpBroadcaster;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class BroadcastManager {

    private static BroadcastManager instance;
    /**
     * Read by BroadcastTask before each cycle; volatile so a change made on the caller's thread is
     * seen on the executor thread.
     */
    volatile boolean running;
    /**
     * Static so BroadcastTask reaches both broadcasters through the class; left null if the lookup
     * in the constructor throws.
     */
    static SecondaryBroadcaster secondaryBroadcaster;
    static UdpBroadcaster udpBroadcaster;
    ExecutorService executor;

    /**
     * Creates the instance lazily on the first call and returns the same one afterwards.
     */
    public static BroadcastManager getInstance() {
        if (null == instance) {
            instance = new BroadcastManager();
        }
        return instance;
    }

    private BroadcastManager() {
        this.running = true;
        this.executor = Executors.newSingleThreadExecutor();
        try {
            secondaryBroadcaster = SecondaryBroadcaster.getInstance();
            udpBroadcaster = UdpBroadcaster.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the UDP broadcaster takes this mode; it changes which packet lengths sendPacket uses.
     */
    public void setBroadcastMode(boolean broadcastMode) {
        udpBroadcaster.setBroadcastMode(broadcastMode);
    }

    public void startBroadcast(byte[] nameInBytes, byte[] passwordInBytes, byte[] extraData) {
        // Clearing the flag makes an old task leave its loop at its next check, and shutdownNow
        // interrupts the sleep it is in so that check comes soon; awaitTermination then waits at
        // most 2 s.
        this.running = false;
        this.executor.shutdownNow();
        try {
            this.executor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A shut-down executor accepts no new tasks, so each start needs a new one.
        this.executor = Executors.newSingleThreadExecutor();
        this.running = true;
        this.executor.execute(new BroadcastTask(this, nameInBytes, passwordInBytes, extraData));
    }

    public void stop() {
        this.running = false;
        // shutdown does not interrupt, so a task in a sleep finishes its current cycle before it
        // sees the cleared flag and exits.
        this.executor.shutdown();
        secondaryBroadcaster.stop();
        udpBroadcaster.stop();
    }

}
