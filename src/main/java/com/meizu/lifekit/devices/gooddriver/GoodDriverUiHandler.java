/*
 * Applies connection state and driving data to GoodDriverActivity's views on the looper of the
 * thread that created it. Message 4610 dims and disables functionView and sets hasPendingSync,
 * while 4611 re-enables it and clears the flag. 4609 shows the latest data, and 4612 reports a
 * failed connection only if no connected state has been seen.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.os.Handler;
import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device2.ToastUtil;

class GoodDriverUiHandler extends Handler {

    final GoodDriverActivity activity;

    GoodDriverUiHandler(GoodDriverActivity goodDriverActivity) {
        activity = goodDriverActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {

            case 4609:
                activity.showDriverData(activity.driverData);
                break;


            case 4610:
                activity.functionView.setEnabled(false);
                activity.functionView.setAlpha(0.3F);
                activity.hasPendingSync = true;
                activity.statusView.setText(R.string.connected_status);
                break;


            case 4611:
                activity.functionView.setEnabled(true);
                activity.functionView.setAlpha(0.8F);
                activity.hasPendingSync = false;
                activity.statusView.setText(R.string.disconnected_status);
                break;

            case 4612:
                // If 4610 arrived first, hasPendingSync is true and 4612 does nothing; otherwise
                // 4611 is queued to show the disconnected state, and a failure toast is shown.
                if (!activity.hasPendingSync) {
                    sendEmptyMessage(4611);
                    ToastUtil.show(activity, activity.getString(R.string.good_driver_connect_fail_tip));
                }
                break;
        }
    }
}
