/*
 * Broadcast receiver tied to the live-view activity that reacts only to "device_online_action". It
 * refreshes the library's device list and re-reads the device for the activity's cid. If the
 * device is usable, it shows the connected state, hides the grid, starts live video and begins
 * history polling with a fresh retry budget.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talririo.jfglibrary.entity.JfgDevice;
import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.tools.Logger2;

class DeviceOnlineReceiver extends BroadcastReceiver {

   final KanJiaWangActivity activity;
    DeviceOnlineReceiver(KanJiaWangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null && intent.getAction().equals("device_online_action")) {
            activity.jfgCommand.getDevicesList();
            activity.jfgDevice = activity.jfgCommand.getDevices().get(activity.deviceCid);
            if (activity.jfgConfigManager.canUseDevice(activity.jfgCommand, activity.jfgDevice)) {
                activity.setStatusText(R.string.connected_status);
                activity.gridView.setVisibility(View.GONE);
                activity.showProgress();
                activity.playLiveVideo(activity.jfgCommand);
                // request the history video list
                activity.retryLimit = 10;
                // Message 25 is handled on the worker handler, which lowers retryLimit on each
                // poll, so the budget of 10 set just before allows up to ten polls.
                activity.workerHandler.sendEmptyMessage(25);
                Logger2.debug(KanJiaWangActivity.TAG, "设备在线");
            } else {
                Logger2.debug(KanJiaWangActivity.TAG, "设备未在线");
            }
        }
    }
}
