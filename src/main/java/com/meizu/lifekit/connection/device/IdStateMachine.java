/*
 * Holds per-device id flags: Device2.checkStatus sets online for result status 11 and active for
 * status 8, and each setter returns the value it just stored. The constructor throws
 * IllegalArgumentException for a null device.
 */
package com.meizu.lifekit.connection.device;

public class IdStateMachine {
    private static final String TAG;
    private Device2 device;
    private int retryCount;
    private boolean ready;
    private boolean online;
    private boolean active;

    static {
        TAG = IdStateMachine.class.getSimpleName();
    }

    public IdStateMachine(Device2 idDev) {
        super();
        this.device = null;
        this.retryCount = 0;
        this.ready = false;
        this.online = false;
        this.active = false;
        if (idDev == null) {
            throw new IllegalArgumentException("IdStatMachine ctor must trans in with none-null idDev!");
        }
        this.device = idDev;
    }

    public boolean setOnline(boolean x) {
        this.online = x;
        return this.online;
    }

    public boolean setActive(boolean x) {
        this.active = x;
        return this.active;
    }

}
