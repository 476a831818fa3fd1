/*
 * Turns connection and sync messages from the band code into UI updates on BongNewActivity. Each
 * message code picks a status string, a toast, or a call into the pedometer and heart-rate
 * fragments. The activity is held through a weak reference, and messages are dropped once it is
 * gone.
 */
package com.meizu.lifekit.devices.bong;

import android.os.Handler;
import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device2.ToastUtil;

import java.lang.ref.WeakReference;

class BongNewHandler extends Handler {
    private WeakReference<BongNewActivity> activityRef;

    public BongNewHandler(BongNewActivity activity) {
        activityRef = new WeakReference<BongNewActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        BongNewActivity activity = activityRef.get();
        if (activity == null)
            return;
        switch (msg.what) {
            // Codes 16, 48 and 80 only change the status line; 32 also tells the fragments that
            // the band disconnected.
            case 16:
                activity.setStatusText(R.string.connected_status);
                break;
            case 32:
                activity.setStatusText(R.string.disconnected_status);

                // The heart-rate fragment is told only when the band supports heart rate.
                if (activity.bongController.isHeartRateSupported()) {
                    activity.heartRateFragment.resetMeasure();
                }
                activity.pedometerFragment.stopStepAnimation();
                break;
            case 48:
                activity.setStatusText(R.string.connecting_status);
                break;
            case 80:
                activity.setStatusText(R.string.device_searching);

                break;
            case 85:
                // A search timeout shows a toast and sets the status text straight to the
                // disconnected string.
                ToastUtil.show(activity, R.string.bong_search_time_out);
                activity.setStatusText(activity.getString(R.string.disconnected_status));
                break;
            case 256:
                ToastUtil.show(activity, R.string.bong_data_syncing);
                // The start of a sync is toasted and passed to the pedometer fragment when that
                // fragment exists.
                if (activity.pedometerFragment != null)
                    activity.pedometerFragment.startStepAnimation();
                break;
            case 258:
                ToastUtil.show(activity, R.string.bong_sync_too_quick);
                break;
            case 513:
                ToastUtil.show(activity, R.string.no_new_data_sync);

                break;
            case 514:
                // Sets the same status as 32, but restores the last heart rate, stops the step animation and
                // also toasts the disconnect.
                activity.setStatusText(R.string.disconnected_status);

                if (activity.bongController.isHeartRateSupported()) {
                    activity.heartRateFragment.restoreLastRate();
                }
                activity.pedometerFragment.stopStepAnimation();
                ToastUtil.show(activity, R.string.bong_disconnected);
                break;
            case 515:
                ToastUtil.show(activity, R.string.waiting_for_sync_finish);
                break;
            case 769:
                // Shows the name already stored in activity.deviceName; the message carries no
                // data of its own.
                activity.setTitleText(activity.deviceName);
                break;
            case 770:
                ToastUtil.show(activity, R.string.alter_device_name_failed);
                break;
            default:
                break;
        }
    }
}
