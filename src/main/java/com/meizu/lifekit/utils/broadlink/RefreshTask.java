/*
 * Timer task that runs one refreshDeviceStates pass of its DeviceSyncManager on each tick.
 */
package com.meizu.lifekit.utils.broadlink;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final DeviceSyncManager owner;

    RefreshTask(DeviceSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshDeviceStates();
    }
}
