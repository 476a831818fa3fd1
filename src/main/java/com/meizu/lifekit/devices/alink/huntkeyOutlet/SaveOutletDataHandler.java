/*
 * A Handler on the worker looper that persists the activity's OutletData. It stores
 * outletData.toString() in the device entity and updates the rows whose mac matches.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SaveOutletDataHandler extends Handler {

    static final int MSG_SAVE_OUTLET_DATA = 0X01;

    final OutletTimingTaskActivity activity;

    public SaveOutletDataHandler(OutletTimingTaskActivity context, Looper looper) {
        super(looper);
        this.activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SAVE_OUTLET_DATA:
                activity.outletDevice.setOutletData(activity.outletData.toString());
                // getMac() returns the MAC that initData copied from the intent.
                activity.outletDevice.updateAll("mac=?", activity.outletDevice.getMac());
                break;
        }
    }
}
