/*
 * Polls until the device can be used, then starts live video. Each message 34 first refreshes the
 * device from the command object when the network is up. It then either starts playback and
 * notifies the worker handler, or re-posts itself after two seconds.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talririo.jfglibrary.entity.JfgDevice;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.NetworkUtil;

class DeviceOnlineHandler extends Handler {

    final KanJiaWangActivity activity;

    DeviceOnlineHandler(KanJiaWangActivity act, Looper looper) {
        super(looper);
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 34:
                if (NetworkUtil.isNetworkAvailable(activity.context)) {
                    activity.jfgCommand.getDevicesList();
                    // Replaces the device with a fresh lookup by cid, so canUseDevice below sees
                    // the refreshed list; without network the previous object is kept.
                    activity.jfgDevice = activity.jfgCommand.getDevices().get(activity.deviceCid);
                }
                if (activity.jfgConfigManager.canUseDevice(activity.jfgCommand, activity.jfgDevice)) {
                    activity.playLiveVideo(activity.jfgCommand);
                    // Resets retryLimit to 10 once live playback has been started.
                    activity.retryLimit = 10;
                    activity.workerHandler.sendEmptyMessage(25);
                    Logger2.info(KanJiaWangActivity.TAG, "设备在线-----");
                    return;
                }
                Logger2.info(KanJiaWangActivity.TAG, "设备未在线+++++");
                // Retries every 2000 ms through refreshHandler for as long as the device stays
                // unusable.
                activity.refreshHandler.sendEmptyMessageDelayed(34, 2000);
            default:
        }
    }
}
