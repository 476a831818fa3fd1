/*
 * Handles a UDP reply from a camera: the first two results are stored on the activity as deviceCid
 * and deviceMac, the third is read as a String, and message 24579 is sent to the activity's
 * handler to continue.
 */
package com.meizu.lifekit.devices.jiafeigou.config;

import com.talririo.jfglibrary.interfaces.UdpCallBack;

class WifiUdpCallback implements UdpCallBack {

    final KanjiaWangWifiActivity activity;

    WifiUdpCallback(KanjiaWangWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object... result) {
        activity.deviceCid = (String) result[0];
        activity.deviceMac = (String) result[1];
        String ip = (String) result[2];
        activity.handler.sendEmptyMessage(24579);
    }
}
