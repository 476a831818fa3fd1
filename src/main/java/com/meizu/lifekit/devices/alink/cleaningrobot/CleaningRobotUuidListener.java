/*
 * Receives smart config callbacks for the configuration screen; the MTU is only logged. onMessage
 * pulls a uuid out of the message. Only when one is found is it stored on the robot device and
 * used to query the device status, whose result goes to the activity's linkListener.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.util.Log;

import com.meizu.lifekit.devices.alink.cleaningrobot.control.CleaningRobotController;

/**
 * Description:配置扫地机页面获取到uuid的监听回调
 */
class CleaningRobotUuidListener implements com.d.d.SmartConfigCallback {
    final CleaningRobotConfigActivity activity;

    CleaningRobotUuidListener(CleaningRobotConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMtu(int MTU) {
        Log.e(activity.TAG, "isSmallMTU " + MTU);
    }

    @Override
    public void onMessage(String msg) {
        Log.e(activity.TAG, "配网成功 " + msg);
        String uuid = activity.extractUuid(msg);
        if (uuid != null) {
            activity.robotDevice.setUuid(uuid);
            CleaningRobotController.queryDeviceStatus(uuid, activity.linkListener);
        }
        Log.e(activity.TAG, "uuid : " + uuid);
    }
}
