/*
 * Handles SDK device-list change notifications during smart config, and only while
 * smartConfigRunning is set. On each change it asks the activity for the configured device. When
 * one is found, it clears the running flag, marks the activity configured, fills the progress bar,
 * cancels the countdown timer, stores the MAC and posts success message 4096. It then stops
 * config, removes the activity as a manager listener and adds the device. Messages are dropped
 * once the weakly held activity is gone.
 */
package com.meizu.lifekit.devices.haier;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.meizu.lifekit.utils.haier.device.HaierDeviceManager;

import java.lang.ref.WeakReference;

class DeviceListHandler extends Handler {
    private WeakReference<Activity> activityRef;

    DeviceListHandler(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity currentActivity = activityRef.get();
        if (currentActivity == null) {
            return;
        }
        switch (msg.what) {
            case uSDKNotificationCenter.DEVICE_LIST_CHANGED_NOTIFY: //设备列表改变
                // Because the flag is cleared on success, later list changes are ignored and the
                // success path runs once per config run.
                if (((HaierConfigProgressActivity) currentActivity).smartConfigRunning) {
                    Log.d(HaierConfigProgressActivity.logTag, "DEVICE LIST CHANGED NOTIFY");
                    uSDKDevice mDeviceInfo = ((HaierConfigProgressActivity) currentActivity).findConfiguredDevice();
                    // Null means the new list does not yet contain the device, so the handler
                    // waits for the next change notification.
                    if (mDeviceInfo != null) {
                        ((HaierConfigProgressActivity) currentActivity).smartConfigRunning = false;
                        ((HaierConfigProgressActivity) currentActivity).isConfigured = true;
                        ((HaierConfigProgressActivity) currentActivity).progressView.setCurrentPercent(100);
                        ((HaierConfigProgressActivity) currentActivity).timer.cancel();
                        ((HaierConfigProgressActivity) currentActivity).mac = mDeviceInfo.getDeviceMac();
                        ((HaierConfigProgressActivity) currentActivity).progressHandler.obtainMessage(4096).sendToTarget();
                        ((HaierConfigProgressActivity) currentActivity).stopConfig();
                        HaierDeviceManager.getInstance(currentActivity).removeListener(currentActivity);
                        HaierDeviceManager.getInstance(currentActivity).addDevice(mDeviceInfo);
                    }
                }
                break;
        }

    }
}
