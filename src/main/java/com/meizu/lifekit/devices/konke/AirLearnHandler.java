/*
 * Drives air conditioner code matching against the cloud API on a worker looper. Message 1 starts
 * matching for the device's kid and message 2 polls the match status. Each call passes a callback
 * holding this handler, and the callbacks reach the activity through the host field, which is
 * refreshed before every dispatch.
 */
package com.meizu.lifekit.devices.konke;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meizu.lifekit.devices.konke.control.KonkeCloudApi;

import java.lang.ref.WeakReference;

class AirLearnHandler extends Handler {

    private WeakReference<Activity> activityRef;
    /**
     * Package-visible because the callbacks read it later; it holds the activity seen on the most
     * recent message.
     */
    AirLearnSelectActivity host;

    public AirLearnHandler(Looper looper, Activity activity) {
        super(looper);
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        host = (AirLearnSelectActivity) activityRef.get();
        if (host != null) {
            switch (msg.what) {
                case 1:
                    KonkeCloudApi.getInstance(host).startMatchAirConditionerOrder(host.konke.getDeviceKid(), new AirLearnStatusCallback(this));
                    break;
                case 2:
                    KonkeCloudApi.getInstance(host).queryAirConditionerOrderMatchStatus(host.konke.getDeviceKid(), new AirLearnMatchCallback(this));
                    break;
                default:
                    break;
            }
        }
    }
}
