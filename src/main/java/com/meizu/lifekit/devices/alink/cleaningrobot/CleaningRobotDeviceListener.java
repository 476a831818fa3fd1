/*
 * Receives device callbacks for the cleaning robot screen and turns them into UI updates. Each
 * status callback first checks for a one-shot Runnable parked on the activity (statusTask,
 * refreshTask, currentTask or fallbackTask). If one is set, it is posted to uiHandler and nulled
 * so it runs once. Otherwise the listener sets isBusy, dismisses progress and refreshes the view
 * itself. Errors with three specific codes go to the shared device-error helper; all others show a
 * toast.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.util.Log;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.cleaningrobot.control.CleaningRobotListener;
import com.meizu.lifekit.utils.timing.DeviceRequestHelper;
import com.meizu.lifekit.utils.common.ToastUtil;

class CleaningRobotDeviceListener implements CleaningRobotListener {
    final CleaningRobotActivity activity;

    CleaningRobotDeviceListener(CleaningRobotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
        // A pending statusTask replaces the default refresh. It is nulled after posting, so the
        // next data change takes the default path.
        if (activity.statusTask != null) {
            activity.uiHandler.post(activity.statusTask);
            activity.statusTask = null;
        } else {
            // Setting isBusy to true makes CleaningRobotHandler's 4098 message skip its failure
            // toast.
            activity.isBusy = true;
            activity.dismissProgress();
            activity.refreshView();
        }
    }

    @Override
    public void onError(int code, final String message) {
        activity.dismissProgress();
        // These three codes go to DeviceRequestHelper.handleDeviceError with a callback whose
        // methods do nothing. Every other code shows the generic failure toast and logs the
        // message.
        if (code == 3083 || code == 3084
                || code == 2004) {
            DeviceRequestHelper.handleDeviceError(activity, new EmptyResponseCallback(this));
        } else {
            ToastUtil.show(activity, R.string.operate_failed);
            Log.e(CleaningRobotActivity.TAG, "onError " + message);
        }
    }

    @Override
    public void onSetStatusFailed() {
        // The device is marked offline before either branch, so both the posted task and
        // refreshView see it offline.
        activity.robotData.setIsOnline(false);
        if (activity.refreshTask != null) {
            activity.uiHandler.post(activity.refreshTask);
            activity.refreshTask = null;
        } else {
            activity.isBusy = true;
            activity.dismissProgress();
            // revertChanges runs before refreshView, so whatever it restores is what gets drawn.
            activity.robotController.revertChanges();
            activity.refreshView();
        }
    }

    @Override
    public void onGetStatusSuccess() {
        if (activity.currentTask != null) {
            activity.uiHandler.post(activity.currentTask);
            activity.currentTask = null;
        } else {
            activity.isBusy = true;
            activity.dismissProgress();
            activity.refreshView();
        }
    }

    @Override
    public void onGetStatusFailed() {
        // Same pattern as onSetStatusFailed, but nothing is reverted and the failure is logged.
        activity.robotData.setIsOnline(false);
        if (activity.fallbackTask != null) {
            activity.uiHandler.post(activity.fallbackTask);
            activity.fallbackTask = null;
        } else {
            activity.isBusy = true;
            activity.dismissProgress();
            Log.e(CleaningRobotActivity.TAG, "onGetDeviceStatusFailed");
            activity.refreshView();
        }
    }
}
