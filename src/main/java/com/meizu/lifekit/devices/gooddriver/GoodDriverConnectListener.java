/*
 * Passes device-manager callbacks on to GoodDriverActivity's UI handler, so the screen is updated
 * on that handler's thread. Start posts 4610 and stop posts 4611. A data update stores the data on
 * the activity and then posts 4609 and 4610.
 */
package com.meizu.lifekit.devices.gooddriver;

import com.meizu.lifekit.entity.gooddriver.GoodDriverData;
import com.meizu.lifekit.utils.device2.Logger2;

class GoodDriverConnectListener implements GoodDriverListener {

    final GoodDriverActivity activity;

    GoodDriverConnectListener(GoodDriverActivity goodDriverActivity) {
        activity = goodDriverActivity;
    }

    @Override
    public void onStart() {
        Logger2.logVerbose(GoodDriverActivity.TAG, "on connect suc");
        activity.uiHandler.sendEmptyMessage(4610);
    }

    @Override
    public void onDataUpdate(GoodDriverData gooddata) {
        // The data is stored before 4609 is posted because the handler reads activity.driverData
        // when the message runs, not when it is posted.
        activity.driverData = gooddata;
        activity.uiHandler.sendEmptyMessage(4609);
        activity.uiHandler.sendEmptyMessage(4610);
    }

    @Override
    public void onStop() {
        Logger2.logVerbose(GoodDriverActivity.TAG, "on connect fail");
        activity.uiHandler.sendEmptyMessage(4611);
    }
}
