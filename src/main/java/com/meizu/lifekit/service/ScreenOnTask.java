/*
 * Runnable queued on screen-on. Only when Wi-Fi is available and MeHomeAlarmUtil reports devices
 * does it turn video download off; otherwise it does nothing.
 */
package com.meizu.lifekit.service;

import android.content.Context;

import com.meizu.lifekit.devices.mehome.MeHomeAlarmUtil;
import com.meizu.lifekit.utils.device2.NetworkUtil;

class ScreenOnTask implements Runnable
{
    final Context context;
    final LifeKitReceiver receiver;

    ScreenOnTask(LifeKitReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        if (NetworkUtil.isWifiAvailable(context)){
            if (MeHomeAlarmUtil.hasDevices()){
                MeHomeAlarmUtil.setVideoDownloadEnabled(context, false);
            }
        }
    }
}
