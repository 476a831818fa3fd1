/*
 * Runnable posted for each added device; it applies the device to the manager's list on the
 * handler's thread.
 */
package com.yunos.lib.tvhelperengine.devmgr;

import android.util.Log;

class AddDeviceTask implements Runnable {

    final DeviceManage outer;

    final DeviceItem device;

    AddDeviceTask(DeviceManage deviceManage, DeviceItem deviceItem) {
        outer = deviceManage;
        this.device = deviceItem;
    }

    @Override
    public void run() {
        try {
            // A listed item is replaced in place by set, which notifies no observer; a new item
            // goes through add, which does.
            int position = this.outer.getPosition(this.device);
            if (position >= 0) {
                this.outer.set(this.device, position);
            } else {
                this.outer.add(this.device);
            }
        } catch (Exception e) {
            Log.e(DeviceManage.TAG, "deviceAdded in exception:" + e.toString());
        }
    }

}
