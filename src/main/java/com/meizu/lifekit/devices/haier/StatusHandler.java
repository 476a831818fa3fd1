/*
 * Reacts to device notifications from the vendor SDK on the activity's screen. When the device
 * status changes, the menu switches to connected or disconnected, and becoming ready also triggers
 * a refresh. An operation acknowledgement sets operateSuccess, which the next OperateTimeoutTask
 * run reports as success. Messages are ignored once the activity is collected or finishing.
 */
package com.meizu.lifekit.devices.haier;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.meizu.lifekit.utils.common.Logger2;

import java.lang.ref.WeakReference;

/**
 * 主要更新加载属性时的视图，也用于更新操作响应视图
 */
class StatusHandler extends Handler {
    private WeakReference<Activity> activityRef;
    StatusHandler(Activity activity){
        activityRef=new WeakReference<Activity>(activity);
    }
    @Override
    public void handleMessage(Message msg) {
        Activity activity = activityRef.get();
        // isFinishing also drops notifications while the screen is closing, before the activity is
        // collected.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case uSDKNotificationCenter.DEVICE_STATUS_CHANGED_NOTIFY:
                // Expects device to be set whenever a status notification arrives.
                if (((AirCubeActivity) activity).device.getStatus() != uSDKDeviceStatusConst.STATUS_READY) {
                    ((AirCubeActivity) activity).airCubeMenu.updateMenu(false);
                } else {
                    ((AirCubeActivity) activity).airCubeMenu.updateMenu(true);
                    ((AirCubeActivity) activity).refreshSoon();
                }
                break;
            case uSDKNotificationCenter.DEVICE_OPERATION_ACK_NOTIFY:
                Logger2.log(AirCubeActivity.TAG, "DEVICE_OPERATION_ACK_NOTIFY");
                ((AirCubeActivity) activity).operateSuccess = true;
                break;
            default:
                break;
        }
    }
}
