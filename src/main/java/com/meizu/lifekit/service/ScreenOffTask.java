/*
 * Runnable queued on screen-off, mirroring ScreenOnTask. With Wi-Fi available and MeHomeAlarmUtil
 * reporting devices, it turns video download back on; otherwise it does nothing.
 */
package com.meizu.lifekit.service;

import android.content.Context;

import com.meizu.lifekit.devices.mehome.MeHomeAlarmUtil;
import com.meizu.lifekit.utils.device2.NetworkUtil;

class ScreenOffTask implements Runnable
{
    final Context context;
    final LifeKitReceiver receiver;

    ScreenOffTask(LifeKitReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        if (NetworkUtil.isWifiAvailable(context)){
            if (MeHomeAlarmUtil.hasDevices()){
                MeHomeAlarmUtil.setVideoDownloadEnabled(context, true);
            }
        }
    }
}
