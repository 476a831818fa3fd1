/*
 * Timer task that runs one syncRemovedDevices pass of its DeviceSyncManager on each tick.
 */
package com.meizu.lifekit.utils.broadlink;

import java.util.TimerTask;

class SyncTask extends TimerTask {
    final DeviceSyncManager owner;

    SyncTask(DeviceSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.syncRemovedDevices();
    }
}
