/*
 * Runnable posted for each removed device; on the handler thread it passes the item to the
 * manager's remove.
 */
package com.yunos.lib.tvhelperengine.devmgr;

class RemoveDeviceTask implements Runnable {

    final DeviceManage outer;

    final DeviceItem   device;

    RemoveDeviceTask(DeviceManage deviceManage, DeviceItem deviceItem) {
        outer = deviceManage;
        this.device = deviceItem;
    }

    @Override
    public void run() {
        this.outer.remove(this.device);
    }

}
