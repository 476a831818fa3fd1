package com.yunos.lib.tvhelperengine.devmgr;

import com.yunos.lib.tvhelperengine.devmgr.DevMgr.DeviceMgrStatus;

/** Ends a UPnP scan: reports whether any TV was found. */
class ScanTimeoutTask implements Runnable {

    final DeviceManage outer;

    ScanTimeoutTask(DeviceManage deviceManage) {
        outer = deviceManage;
    }

    @Override
    public void run() {
        outer.mHandler.removeCallbacks(this);
        if (outer.bInScaning) {
            outer.bInScaning = false;
            outer.setCurrentStatus(outer.getCount() > 0 ? DeviceMgrStatus.STATUS_FINDTV : DeviceMgrStatus.STATUS_NOTFINDTV);
        }
    }
}
