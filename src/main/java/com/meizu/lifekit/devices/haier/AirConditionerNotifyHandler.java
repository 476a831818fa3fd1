/*
 * Reacts to uSDK notification codes for the air conditioner screen. Device-list changes are only
 * logged. Status changes enable or disable the menu and refresh the screen when the device is
 * ready. Operation acknowledgements set the shared operateSuccess flag that
 * AirConditionerCountdownTask checks.
 */
package com.meizu.lifekit.devices.haier;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.meizu.lifekit.utils.common.Logger2;

import java.lang.ref.WeakReference;

class AirConditionerNotifyHandler extends Handler {

    private Activity currentActivity;
    final AirConditionerActivity activity;
    /**
     * The weak referent and the strong activity field are checked together; a message is dropped
     * if the referent has been collected or the activity is finishing.
     */
    private WeakReference<Activity> activityRef;

    AirConditionerNotifyHandler(AirConditionerActivity airConditionerActivity, Activity referent) {
        this.activity = airConditionerActivity;
        this.activityRef=new WeakReference<>(referent);
    }

    @Override
    public void handleMessage(Message message) {
        currentActivity=activityRef.get();
        if (this.currentActivity == null || this.activity.isFinishing()) {
            return;
        }

        switch (message.what) {
            case uSDKNotificationCenter.DEVICE_LIST_CHANGED_NOTIFY:
                Logger2.log(AirConditionerActivity.TAG, "DEVICE_LIST_CHANGED_NOTIFY");
                break;
            case uSDKNotificationCenter.DEVICE_STATUS_CHANGED_NOTIFY:
                Logger2.log(AirConditionerActivity.TAG, "DEVICE_STATUS_CHANGED_NOTIFY");
                // Any status other than STATUS_READY disables the menu; only a ready device
                // triggers refreshStatus.
                if (((AirConditionerActivity) currentActivity).device.getStatus() != uSDKDeviceStatusConst.STATUS_READY) {
                    this.activity.statusHelper.updateMenu(false);
                } else {
                    this.activity.statusHelper.updateMenu(true);
                    ((AirConditionerActivity) this.currentActivity).refreshStatus();
                }
                break;
            case uSDKNotificationCenter.DEVICE_OPERATION_ACK_NOTIFY:
                // Setting operateSuccess here lets the next countdown tick post its success code,
                // even if the earlier request call returned false.
                Logger2.log(AirConditionerActivity.TAG, "DEVICE_OPERATION_ACK_NOTIFY");
                ((AirConditionerActivity) this.currentActivity).operateSuccess = true;
        }

    }
}
