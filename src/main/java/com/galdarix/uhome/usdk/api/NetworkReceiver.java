/*
 * Broadcast receiver that turns system events into owner calls. A connectivity change sends a
 * model event with the current Wi-Fi SSID and network type, screen-on sends device sync 4, and
 * screen-off sends device sync 3; any other action is only logged.
 */
package com.galdarix.uhome.usdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdarix.uhome.usdk.log.SdkLogger;
import com.galdarix.uhome.usdk.log.SdkUtils;
import com.galdarix.uhome.usdk.model.ModelEvent;

class NetworkReceiver extends BroadcastReceiver {

    final SdkEventFirer owner;

    NetworkReceiver(SdkEventFirer sdkeventfirer) {
        super();
        this.owner = sdkeventfirer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String act = intent.getAction();
        SdkLogger.logDebug((new StringBuilder())
                .append("SystemEventReceiver.onReceive").append(act).toString());
        // The constant is on the left, so a null action falls through every branch without
        // throwing.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(act)) {
            // 网络发生变化
            ModelEvent event = new ModelEvent(
                    SdkUtils.getWifiSsid(context),
                    SdkUtils.getNetworkType(context));
            owner.fireModelEvent(event);
        } else if ("android.intent.action.SCREEN_ON".equals(act)) {
            // 屏幕亮屏了，发送同步数据请求
            owner.fireLogLevelChangedEvent(4);

        } else if ("android.intent.action.SCREEN_OFF".equals(act)) {
            // 屏幕锁屏了，发送同步数据请求
            owner.fireLogLevelChangedEvent(3);

        }
    }

}
